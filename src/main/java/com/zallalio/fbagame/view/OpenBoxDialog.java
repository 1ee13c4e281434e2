/*
 * Shows the day's progress out of 9 and claims "openBox" for the given box number; box 3, for
 * example, sends box=3.
 */
package com.zallalio.fbagame.view;

import android.app.Activity;

public class OpenBoxDialog extends RewardDialog {
    public OpenBoxDialog(Activity activity, int progress, int box) {
        super(activity, "宝箱" + box, "今日进度 " + progress + "/9, 开启宝箱" + box + "领取金币", "开启");
        okButton.setOnClickListener(v -> claim("openBox", "box", String.valueOf(box)));
    }
}
