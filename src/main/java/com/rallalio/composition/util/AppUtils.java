/*
 * Small static helpers: copy text to the clipboard, format a seconds timestamp as a year-month-day
 * string in the device's default time zone, and focus an EditText with the keyboard forced
 * visible.
 */
package com.rallalio.composition.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
    /**
     * 复制文字
     */
    public static void copyTxt(Context context, String message) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is created before the null check, but it is only set when a clipboard service
        // exists.
        ClipData cd = ClipData.newPlainText("Label", message);
        if (cm != null) {
            cm.setPrimaryClip(cd);
        }
    }

    /**
     * 格式化日期
     */
    public static String formatTime(long time) {
        // The input is seconds, and Date expects milliseconds.
        time = time * 1000;
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 输入框获取焦点并且唤起键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Sets the whole window's soft-input mode, not only this field's.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
