/*
 * Claims "scratch" and shows the server's message; onRewarded is emptied, so success posts no coin
 * refresh.
 */
package com.zallalio.fbagame.view;

import android.content.Context;

public class ScratchCardDialog extends RewardDialog {
    public ScratchCardDialog(Context context) {
        super(context, "刮刮卡", "刮开看看中了多少金币", "刮一刮");
        okButton.setOnClickListener(v -> claim("scratch"));
    }

    @Override
    public void onRewarded() {
    }
}
