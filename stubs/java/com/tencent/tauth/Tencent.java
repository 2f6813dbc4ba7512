// Stand-in for the QQ SDK's Tencent: a sign-in service that can't be had here; it starts the
// QQ client for a result and hands the JSON in the client's reply to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ login entry: the members QqUtils calls.
 */
public class Tencent {

    /** Request code of the login started by {@link #login}. */
    public static final int REQUEST_LOGIN = 5101;
    /** Package of the QQ client. */
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** Action of the login intent sent to the QQ client. */
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.action.LOGIN";
    /** Extra of the QQ client's result intent holding the login reply as a JSON string. */
    public static final String KEY_RESPONSE = "key_response";
    /** Extras of the login intent: the app id and the asked scope. */
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_SCOPE = "scope";

    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** Makes an instance for the app id; context and authorities are not needed here. */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /** Forgets the token and open id. */
    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    /** Starts the QQ client for a result; without one the listener gets onError. */
    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra(KEY_APP_ID, appId);
        intent.putExtra(KEY_SCOPE, scope);
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "未安装QQ客户端", e.getMessage()));
        }
    }

    /** Keeps the token of a login; expiresIn is not used here. */
    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(appId, accessToken, openId);
    }

    /**
     * Hands the QQ client's login reply to the listener: onComplete with its JSON when the result
     * is RESULT_OK, onCancel when cancelled or empty, onError for bad JSON.
     *
     * @return whether the request code was the login's
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(response)) {
            listener.onCancel();
            return true;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "QQ返回的数据有误", e.getMessage()));
            return true;
        }
        listener.onComplete(json);
        return true;
    }
}
