/*
 * Runs QQ login through the Tencent SDK as a lazily created single instance that also serves as
 * the SDK's listener. login() records the activity and starts the SDK flow. The hosting activity
 * must pass its results to onActivityResult, which hands them to the SDK. The SDK then calls
 * onComplete(Object). That method stores the token and openid, requests user info, and, once a
 * nickname and avatar url are known, logs in to the app server. A successful server login is saved
 * through SPUtils and posted on EventBus. The activity stored by login() is reused as the context
 * for these later steps.
 */
package com.rallalio.composition.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.rallalio.composition.App;
import com.rallalio.composition.R;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QqUtils implements IUiListener, IRequestListener {

    /**
     * These fields survive across callbacks and are only overwritten when a response contains the
     * key, so values from an earlier reply stay in place otherwise.
     */
    String openId;
    String nickname;
    String figureurl_2;
    private Tencent tencent;
    private String appId;
    private static QqUtils qqUtils;
    private Activity mActivity;

    private QqUtils() {
        // The SDK instance is built once, from the app id string resource, the application context
        // and a fixed authority string.
        tencent = Tencent.createInstance(App.getInstance().getString(R.string.qq_id), App.getInstance(), "com.rallalio.composition");
    }

    public static QqUtils getInstance() {
        if (qqUtils == null) {
            // The null check is repeated under the class lock, so a thread that was waiting does
            // not create a second instance.
            synchronized (QqUtils.class) {
                if (qqUtils == null) {
                    qqUtils = new QqUtils();
                }
            }
        }
        return qqUtils;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dropped once SPUtils already reports a logged-in user.
        if (tencent == null || SPUtils.isLogin(App.getInstance())) {
            return;
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    public void login(Activity activity) {
        mActivity = activity;
        // Logs out before logging in again, so the new login does not reuse an earlier SDK
        // session.
        tencent.logout(activity);
        tencent.login(activity, "all", this);
    }

    @Override
    public void onError(UiError error) {
        toast();
        Log.i("QqUtils", "  onError   " + error.errorMessage);
    }

    @Override
    public void onComplete(Object response) {
        try {
            // A reply that is not valid JSON ends in the outer catch.
            JSONObject jsonObject = new JSONObject(response.toString());
            if (jsonObject.has("openid")) {
                openId = jsonObject.getString("openid");
            }

            if (jsonObject.has("nickname")) {
                nickname = jsonObject.getString("nickname");
            }

            if (jsonObject.has("figureurl_2")) {
                figureurl_2 = jsonObject.getString("figureurl_2");
            }

            try {
                // getString throws when a key is absent. Only the inner catch handles that, so the
                // server-login check below still runs.
                String accessToken = jsonObject.getString("access_token");
                String expiresIn = jsonObject.getString("expires_in");
                // The token and openid are set only when all three values are non-empty.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
                    tencent.setAccessToken(accessToken, expiresIn);
                    tencent.setOpenId(openId);
                    appId = openId;
                    // 获取用户信息
                    UserInfo userInfo = new UserInfo(App.getInstance(), tencent.getQQToken());
                    // The user-info reply comes back through this same listener's
                    // onComplete(Object). That second pass can carry nickname and figureurl_2
                    // while openId is kept from the first pass.
                    userInfo.getUserInfo(this);
                } else {
                    toast();
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast();
            }

            // The server login needs both a nickname and an avatar url, and it uses whatever
            // openId is stored at that moment.
            if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(figureurl_2)) {
                loginServer(nickname, figureurl_2, openId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toast();
        }
    }

    private void loginServer(String nickname, String figureurl2, String openid) {
        // A server failure is silently ignored.
        HttpEngine.qqLogin(nickname, figureurl2, openid, new MyObserver<LoginResponse>(mActivity) {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                ToastUtils.show("登陆成功");
                saveLoginUser(loginResponse);
                // Subscribers receive the full login response once it has been stored.
                EventBus.getDefault().post(loginResponse);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void saveLoginUser(LoginResponse loginResponse) {
        // mActivity comes from login(), so these writes depend on login() having been called
        // first.
        SPUtils.setHasLogin(mActivity, true);
        SPUtils.setAccessToken(mActivity, loginResponse.getAccess_token());
        SPUtils.setUid(mActivity, loginResponse.getClient().getId());
        SPUtils.setVip(mActivity, loginResponse.getClient().getIs_vip());
    }

    @Override
    public void onCancel() {
        Log.i("QqUtils", "  onCancel   ");
    }

    @Override
    public void onWarning(int code) {
        Log.i("QqUtils", "  onWarning   " + code);
    }

    @Override
    public void onComplete(JSONObject response) {
        Log.i("QqUtils", " 获取到用户信息    " + response.toString());
    }

    @Override
    public void onConnectTimeoutException(ConnectTimeoutException e) {
    }

    @Override
    public void onHttpStatusException(HttpUtils.HttpStatusException e) {
        toast();
    }

    @Override
    public void onIOException(IOException e) {
        toast();
    }

    @Override
    public void onJSONException(JSONException e) {
        toast();
    }

    @Override
    public void onMalformedURLException(MalformedURLException e) {
        toast();
    }

    @Override
    public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {
        toast();
    }

    @Override
    public void onSocketTimeoutException(SocketTimeoutException e) {
        toast();
    }

    @Override
    public void onUnknowException(Exception e) {
        toast();
    }

    private void toast() {
    }
}
