/*
 * Offers to exchange all coins for cash at the stated rate; its button claims "exchange", and
 * onRewarded is emptied, so success posts no coin refresh.
 */
package com.zallalio.fbagame.view;

import android.content.Context;

public class JinbiToCashDialog extends RewardDialog {
    public JinbiToCashDialog(Context context, int coin) {
        super(context, "金币兑换现金", "当前金币: " + coin + " (100金币=1元)", "全部兑换");
        okButton.setOnClickListener(v -> claim("exchange"));
    }

    @Override
    public void onRewarded() {
    }
}
