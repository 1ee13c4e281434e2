/*
 * Small helpers for time text, login state, starting screens, number parsing and opening a game
 * URL. Login state comes only from the "userId" entry of the private "user" preferences that
 * LoginActivity writes.
 */
package com.zallalio.fbagame.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zallalio.fbagame.dao.AppInfo;

import java.util.Locale;

public class Utils {
    /**
     * 秒数 -> "mm:ss", 如 "125" -> "02:05"
     */
    public static String formatTime(String seconds) {
        // Bad or null input gives 0, so "abc" shows "00:00". Minutes are not capped: "3600" gives
        // "60:00".
        int s = toInt(seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static boolean isLogin(Context context) {
        return !getUserId(context).isEmpty();
    }

    /**
     * 登录页保存的用户ID, 未登录时为空串
     */
    public static String getUserId(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userId", "");
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static int toInt(String text) {
        try {
            // parseInt throws NumberFormatException for null too, so null also returns 0.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 打开游戏的网址
     */
    public static void launchGame(AppInfo appInfo, Context context, String a, String b, String c) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getUrl())));
    }
}
