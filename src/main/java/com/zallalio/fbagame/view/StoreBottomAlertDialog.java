/*
 * Reuses the reward layout as a bottom-placed dialog that shows coin and cash. The action button
 * is hidden, so closing is its only action.
 */
package com.zallalio.fbagame.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class StoreBottomAlertDialog extends RewardDialog {
    public StoreBottomAlertDialog(Context context, String coin, String cash) {
        super(context, "商城", "金币: " + coin + "    现金: " + cash + "元", "");
        okButton.setVisibility(View.GONE);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
