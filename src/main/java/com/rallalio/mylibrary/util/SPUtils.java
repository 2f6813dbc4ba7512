/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each one reopens the
 * file through sp and writes with apply, which updates the in-memory values at once and saves to
 * disk in the background. Login state (login flag, token, uid, vip, user name) is kept alongside
 * app settings (first open, read count, ad_show and tui_jian_show), so clearUser can drop only the
 * former.
 */
package com.rallalio.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and login state, all in one SharedPreferences file.
 */
public class SPUtils {
    private static final String FILE_NAME = "mylibrary_sp";
    private static final String KEY_FIRST_OPEN = "first_open";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_VIP = "vip";
    private static final String KEY_READ_COUNT = "read_count";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_AD_SHOW = "ad_show";
    private static final String KEY_TUI_JIAN_SHOW = "tui_jian_show";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Defaults to true, so a fresh install reads as a first open until setIsFirstOpen(false) is
     * written.
     */
    public static boolean getIsFirstOpen(Context context) {
        return sp(context).getBoolean(KEY_FIRST_OPEN, true);
    }

    public static void setIsFirstOpen(Context context, boolean firstOpen) {
        sp(context).edit().putBoolean(KEY_FIRST_OPEN, firstOpen).apply();
    }

    public static boolean isLogin(Context context) {
        return sp(context).getBoolean(KEY_LOGIN, false);
    }

    public static void setHasLogin(Context context, boolean login) {
        sp(context).edit().putBoolean(KEY_LOGIN, login).apply();
    }

    public static String getAccessToken(Context context) {
        // Returns an empty string when no token is stored, which RetrofitServiceManager treats as
        // no Authorization header.
        return sp(context).getString(KEY_TOKEN, "");
    }

    public static void setAccessToken(Context context, String token) {
        sp(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static void setUid(Context context, int uid) {
        sp(context).edit().putInt(KEY_UID, uid).apply();
    }

    /**
     * Any non-zero stored VIP flag means VIP.
     */
    public static boolean isVip(Context context) {
        return sp(context).getInt(KEY_VIP, 0) != 0;
    }

    public static void setVip(Context context, int vip) {
        sp(context).edit().putInt(KEY_VIP, vip).apply();
    }

    public static int getReadCount(Context context) {
        // Reads 0 when the count has never been written.
        return sp(context).getInt(KEY_READ_COUNT, 0);
    }

    public static void setReadCount(Context context, int count) {
        sp(context).edit().putInt(KEY_READ_COUNT, count).apply();
    }

    public static String getUserName(Context context) {
        return sp(context).getString(KEY_USER_NAME, "");
    }

    /**
     * Both display flags, ad_show and tui_jian_show, default to true and stay on until set to
     * false.
     */
    public static boolean isAdShow(Context context) {
        return sp(context).getBoolean(KEY_AD_SHOW, true);
    }

    public static void setAdShow(Context context, boolean show) {
        sp(context).edit().putBoolean(KEY_AD_SHOW, show).apply();
    }

    public static boolean isTuiJianShow(Context context) {
        return sp(context).getBoolean(KEY_TUI_JIAN_SHOW, true);
    }

    public static void setTuiJianShow(Context context, boolean show) {
        sp(context).edit().putBoolean(KEY_TUI_JIAN_SHOW, show).apply();
    }

    /**
     * Forgets the logged-in user; the app's own settings stay.
     */
    public static void clearUser(Context context) {
        // Removing single keys rather than clearing the file keeps first_open, read_count, ad_show
        // and tui_jian_show. After removal the getters fall back to their defaults, for example
        // isLogin false and getAccessToken empty.
        sp(context).edit()
                .remove(KEY_LOGIN)
                .remove(KEY_TOKEN)
                .remove(KEY_UID)
                .remove(KEY_VIP)
                .remove(KEY_USER_NAME)
                .apply();
    }
}
