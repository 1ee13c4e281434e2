/*
 * Claims the online reward with the given id. On success it calls the listener instead of posting
 * a coin refresh, so setOnRefreshListener must be called before a claim can succeed.
 */
package com.zallalio.fbagame.view;

import android.content.Context;

public class OnlineRewardDialog extends RewardDialog {
    public OnSucessfulRefreshListener refreshListener;

    public OnlineRewardDialog(Context context, int id) {
        super(context, "在线奖励", "在线礼包已生成", "领取");
        okButton.setOnClickListener(v -> claim("onlineReward", "id", String.valueOf(id)));
    }

    public void setOnRefreshListener(OnSucessfulRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void onRewarded() {
        refreshListener.refreshSuccess();
    }
}
