/*
 * Handles the WeChat SDK callback after an authorization request and turns the returned code into
 * an app login. onCreate and onNewIntent hand the delivered intent to the IWXAPI, which calls back
 * onResp. On success, onResp passes the authorization code to getAccessToken, which posts it to
 * the server. The request's observer stores the LoginResponse through SPUtils, posts it on
 * EventBus and closes the activity.
 */
package com.rallalio.composition.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

   private static final String TAG = WXEntryActivity.class.getSimpleName();

    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try{
            api.handleIntent(getIntent(), this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest callback
        // rather than the one that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        /*
         错误代码	描述
         ERR_OK = 0(用户同意)
         ERR_AUTH_DENIED = -4（用户拒绝授权）
         ERR_USER_CANCEL = -2（用户取消）
         * */
        switch (resp.errCode) {
            // A denied or cancelled authorization closes the screen without any server call; a
            // code other than these and ERR_OK neither finishes nor starts a request.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
               finish();
                break;
        }

        // The cast below requires the response to be an authorization response, since only
        // SendAuth.Resp carries the code.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:

                //用户同意
                String code =  ((SendAuth.Resp) resp).code;
                Log.e(TAG, "登录成功");
                Log.e("mxyang","登录成功");
                getAccessToken(code);
                break;
        }

    }

    private void getAccessToken(String code) {
        // A null or empty code returns without a request and without calling finish.
        if (TextUtils.isEmpty(code)) return;

        HttpEngine.getAccessToken(code, new BaseObserver<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                ToastUtils.show("登陆成功");
                // The login is saved before the event is posted, so a subscriber that reads
                // SPUtils synchronously sees the new values.
                saveLoginUser(response);
                EventBus.getDefault().post(response);
                finish();
            }

            @Override
            public void onFail(String message) {
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // finish is also called here, so the activity closes whenever the observer reports
                // the end of the request, not only on success or failure.
                finish();
            }
        });
    }

    private void saveLoginUser(LoginResponse loginResponse) {
        SPUtils.setHasLogin(this, true);
        SPUtils.setAccessToken(this, loginResponse.getAccess_token());
        // A null client throws here, after the login flag and token have already been written.
        SPUtils.setUid(this, loginResponse.getClient().getId());
        SPUtils.setVip(this,loginResponse.getClient().getIs_vip());
    }
}
