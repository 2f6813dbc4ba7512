/*
 * Shows one composition passed in by title and HTML content, and puts a membership prompt over it
 * on every resume while the user is not a VIP. Opening a page raises a stored read count that
 * stops at 3. From the third open on, declining the prompt closes the page. Accepting goes to the
 * VIP center when logged in, or else offers a bottom sheet with WeChat, phone or QQ login. WeChat
 * is registered at setup and again on each refresh broadcast until destroy. QQ results arrive
 * through onActivityResult and are passed on to QqUtils.
 */
package com.rallalio.composition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.composition.databinding.ActivityCompositionDetailBinding;
import com.rallalio.composition.dialog.CustomerDialog;
import com.rallalio.composition.login.LoginActivity;
import com.rallalio.composition.util.AppUtils;
import com.rallalio.composition.util.QqUtils;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

public class CompositionDetailActivity extends BaseActivity<ActivityCompositionDetailBinding> {
    /**
     * Created in regToWx and used by the refresh receiver and by wxLogin, so wxLogin depends on
     * regToWx having run first.
     */
    private IWXAPI api;
    /**
     * Kept so onDestroy can unregister the same receiver that regToWx registered.
     */
    private BroadcastReceiver wxRefreshReceiver;
    /**
     * Replaced on each login() call; the click listener dismisses the sheet through this field,
     * not through its lDialog parameter.
     */
    LDialog dialog;
    /**
     * The content extra is parsed as HTML on display, so callers pass markup, not plain text.
     */
    public static void startCompositionActivity(Context context,String title,String content){
        Intent intent=new Intent(context,CompositionDetailActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        context.startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the prompt returns after the login or VIP screens close, and it
        // stops only once SPUtils reports membership.
        if(!SPUtils.isVip(CompositionDetailActivity.this)){

            showNoVipDialog();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume shows the dialog anew, so the one open now goes with the pause instead of
        // staying under the next one.
        CustomerDialog shown = (CustomerDialog) getSupportFragmentManager().findFragmentByTag("show");
        if (shown != null) {
            shown.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxRefreshReceiver);
    }

    @Override
    protected void initData() {
        int count=SPUtils.getReadCount(this);
        // The count stops growing at 3: a stored 0 becomes 1 and a stored 2 becomes 3, while a
        // stored 3 is left as it is.
        if(count<3){
            count=count+1;
            SPUtils.setReadCount(this,count);
        }
        regToWx();
        binding.toolbar.rightButton.setVisibility(View.VISIBLE);
        binding.toolbar.rightButton.setText("复制全文");
        binding.toolbar.rightButton.setOnClickListener(view -> {

            if(!TextUtils.isEmpty(binding.compositionDetailTv.getText())){
                AppUtils.copyTxt(this,binding.compositionDetailTv.getText().toString());
                ToastUtils.show("复制成功");
            }
        });
        // Lets the TextView scroll its own long text without being wrapped in a ScrollView.
        binding.compositionDetailTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.toolbar.title.setText("作文");
        initIntentData();
        binding.toolbar.imgBack.setOnClickListener(view -> finish());

    }

    private void initIntentData() {
        if(getIntent().hasExtra("title")){
            binding.compositionTitle.setText(getIntent().getStringExtra("title"));
        }
        if(getIntent().hasExtra("content")){
            binding.compositionDetailTv.setText(Html.fromHtml(getIntent().getStringExtra("content")));
        }
    }

    private void showNoVipDialog() {
        CustomerDialog customerDialog=new CustomerDialog();
        customerDialog.setContent("非会员免费试看两次\r开通会员可以无限浏览哦");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("开通");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                customerDialog.dismissAllowingStateLoss();
                // Uses the count saved in initData: on the first and second opens (count 1 or 2)
                // cancelling leaves the page readable, and from the third open (count 3)
                // cancelling closes it.
                if(SPUtils.getReadCount(CompositionDetailActivity.this) > 2){
                    finish();
                }
            }

            @Override
            public void sureClick() {
                // When not logged in, the prompt stays open under the login sheet, and the login
                // screen's pause then dismisses it through onPause.
                if(!SPUtils.isLogin(CompositionDetailActivity.this)){
                    login();
                    return;
                }
                customerDialog.dismissAllowingStateLoss();
                startActivity(new Intent(CompositionDetailActivity.this,VipCenterActivity.class));
            }
        });
        // The tag "show" is what onPause looks up to find and dismiss this dialog.
        customerDialog.show(getSupportFragmentManager(),"show");
    }
    public void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Registers the app id again whenever WeChat broadcasts a refresh, in addition to the
        // registration done on creation, until the page is destroyed.
        registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }
    private void login() {
        dialog=LDialog.newInstance(this, R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View v, LDialog lDialog) {
                        int id=v.getId();
                        // Only the three ids passed to setOnClickListener reach this listener, and
                        // each branch starts its login flow before closing the sheet.
                        if(id==R.id.wxLogin){
                            wxLogin();
                            dialog.dismiss();
                        }else if(id==R.id.phoneLogin){
                            startActivity(new Intent(CompositionDetailActivity.this,LoginActivity.class));
                            dialog.dismiss();
                        }else if(id==R.id.qqLogin){
                            //QQ登录
                            QqUtils.getInstance().login(CompositionDetailActivity.this);
                            dialog.dismiss();
                        }
                    }
                },R.id.wxLogin,R.id.phoneLogin,R.id.qqLogin);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ login replies come back as an activity result, so they must be handed to QqUtils
        // here.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void wxLogin(){
        // Without the WeChat client no request is sent, and only a toast appears.
        if(!api.isWXAppInstalled()){
            Toast.makeText(this,"您还未安装微信客户端！",Toast.LENGTH_LONG).show();
            return;
        }
        SendAuth.Req req=new SendAuth.Req();
        // Asks WeChat for user-info authorization, and the state string travels with the request.
        req.scope="snsapi_userinfo";
        req.state="wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
