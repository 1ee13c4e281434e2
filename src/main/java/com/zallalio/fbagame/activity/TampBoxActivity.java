/*
 * A reward dialog, not a screen, whose button claims the "tapBox" reward from the server.
 */
package com.zallalio.fbagame.activity;

import android.content.Context;

import com.zallalio.fbagame.view.RewardDialog;

/**
 * 点击宝箱领取奖励
 */
public class TampBoxActivity extends RewardDialog {
    public TampBoxActivity(Context context) {
        super(context, "点宝箱", "点一下宝箱就能领取金币", "点击宝箱");
        okButton.setOnClickListener(v -> claim("tapBox"));
    }
}
