/*
 * Base for the reward dialogs: the constructor fills a shared layout with the message and button
 * label, and each subclass wires okButton to claim with its own action. claim disables the button,
 * asks HttpManager for the reward, and writes the server's msg, or a network error text, into
 * messageText. A "200" code then calls onRewarded, which subclasses may override.
 */
package com.zallalio.fbagame.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.zallalio.fbagame.R;
import com.zallalio.fbagame.event.EventBusUtil;
import com.zallalio.fbagame.event.RefreshCoinEvent;
import com.zallalio.fbagame.model.Result;
import com.zallalio.fbagame.net.HttpManager;
import com.zallalio.fbagame.net.OEMException;
import com.zallalio.fbagame.util.Utils;

/**
 * 各奖励弹窗共用的部分: 说明文字、操作按钮、关闭按钮, 以及向服务器领取奖励
 */
public class RewardDialog extends Dialog {
    /**
     * Public so that subclasses and tests can set and read them.
     */
    public TextView messageText;
    public Button okButton;

    public RewardDialog(Context context, String title, String message, String okLabel) {
        super(context);
        setTitle(title);
        setContentView(R.layout.dialog_reward);
        messageText = findViewById(R.id.tv_dialog_msg);
        okButton = findViewById(R.id.btn_dialog_ok);
        messageText.setText(message);
        okButton.setText(okLabel);
        // Closing dismisses the dialog without cancelling a claim already in flight.
        findViewById(R.id.btn_dialog_close).setOnClickListener(v -> dismiss());
    }

    /**
     * 领取奖励, 显示服务器的回答(奖励或拒绝原因)
     */
    public void claim(String action, String... params) {
        // Disabled while the request runs, so a second tap sends no second claim. Only failure
        // turns it back on, so after any server answer, accepted or refused, it stays off.
        okButton.setEnabled(false);
        HttpManager.getInstance(getContext()).requestReward(new HttpManager.Callback<Result<Object>>() {
            @Override
            public void success(Result<Object> data) {
                // An empty body parses to null and is shown as a network error, which re-enables
                // the button.
                if (data == null) {
                    failure(null);
                    return;
                }
                messageText.setText(data.getMsg());
                // Only code "200" counts as rewarded; any other code just shows msg.
                if (data.getCode().equals("200")) {
                    onRewarded();
                }
            }

            @Override
            public void failure(OEMException e) {
                messageText.setText("网络错误,请稍后再试");
                okButton.setEnabled(true);
            }
        }, Utils.getUserId(getContext()), action, params);
    }

    /**
     * 领取成功后刷新金币; 由关闭监听刷新的弹窗覆盖它
     */
    public void onRewarded() {
        // Subscribers to RefreshCoinEvent reload the balance.
        EventBusUtil.post(new RefreshCoinEvent());
    }
}
