/*
 * Handles WeChat Pay result callbacks: the intent from onCreate or onNewIntent goes through
 * api.handleIntent to onResp, which shows a toast for the outcome, posts WxPaySuccess on EventBus
 * on success, and closes the activity.
 */
package com.rallalio.composition.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.mylibrary.bean.WxPaySuccess;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    
	private static final String TAG = WXPayEntryActivity.class.getSimpleName();
	
    private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled; any other response type leaves the activity open.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			/*
			* resp.errCode 错误状态码 　0(ERR_OK) 成功  -1(ERR_COMM) 错误  -2(ERR_USER_CANCEL) 用户取消
			 */
			switch (resp.errCode){
				case BaseResp.ErrCode.ERR_OK:
					ToastUtils.show("支付成功");
					Log.d(TAG, "onResp: resp.errCode = 0   支付成功");

					// The event carries no data, so subscribers learn only that a payment
					// succeeded and must query the server for details.
					EventBus.getDefault().post(new WxPaySuccess());
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Log.d(TAG, "onResp: resp.errCode = -2  用户取消");
					ToastUtils.show("支付取消");
					break;
				case BaseResp.ErrCode.ERR_COMM:
					Log.d(TAG, "onResp: resp.errCode = -1  支付错误");
					Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
			// Runs for every pay response, including codes that fall to the default branch without
			// a toast.
			finish();
		}
	}
}
