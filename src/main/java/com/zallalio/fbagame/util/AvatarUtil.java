/*
 * Chooses the avatar image from login state alone: any non-empty saved user ID counts as logged
 * in.
 */
package com.zallalio.fbagame.util;

import android.content.Context;
import android.widget.ImageView;

import com.zallalio.fbagame.R;

public class AvatarUtil {
    /**
     * 占位头像: 已登录蓝色, 未登录灰色
     */
    public static void loadAvatar(Context context, ImageView imageView) {
        imageView.setImageResource(Utils.isLogin(context) ? R.drawable.avatar_login : R.drawable.avatar_default);
    }
}
