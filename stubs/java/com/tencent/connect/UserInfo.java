// Stand-in for the QQ SDK's UserInfo: QQ's open API, which serves the profile, can't be reached here,
// so the profile is made from the token's open id, its avatar the picture the backend stand-in serves.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The QQ user's profile request.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answers onComplete, as QQ does after the call returns, on the main thread, with the profile
     * of the token's user: "nickname" from the open id's last four characters, and "figureurl_2" at
     * the "api.host" setting.
     */
    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId();
        JSONObject profile = new JSONObject();
        try {
            profile.put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)))
                    .put("figureurl_2", System.getProperty("api.host") + "/ad.png");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(profile));
    }
}
