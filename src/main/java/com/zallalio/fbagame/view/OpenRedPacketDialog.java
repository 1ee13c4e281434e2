/*
 * Shows how many of 3 red packets remain and claims "redPacket" with no extra params.
 */
package com.zallalio.fbagame.view;

import android.app.Activity;

public class OpenRedPacketDialog extends RewardDialog {
    public OpenRedPacketDialog(Activity activity, int left) {
        super(activity, "红包", "今日还剩 " + left + "/3 个红包", "拆红包");
        okButton.setOnClickListener(v -> claim("redPacket"));
    }
}
