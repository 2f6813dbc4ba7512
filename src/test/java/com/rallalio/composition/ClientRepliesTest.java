/*
 * Robolectric tests that drive the WeChat and QQ reply paths end to end. They build the WeChat
 * entry activities from a reply intent carrying a serialized SDK response, or feed a QQ login
 * result into MainActivity. They then check the login state stored in SPUtils, toasts, whether the
 * activity finishes, and the LoginResponse and WxPaySuccess events posted on the default EventBus.
 * The test instance registers itself on the bus in setUp, unregisters in tearDown, and collects
 * each event in order in events.
 */
package com.rallalio.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.rallalio.composition.util.QqUtils;
import com.rallalio.composition.wxapi.WXEntryActivity;
import com.rallalio.composition.wxapi.WXPayEntryActivity;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.WxPaySuccess;
import com.rallalio.mylibrary.util.SPUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ClientRepliesTest {
    /**
     * JUnit creates a new instance for each test method, so events starts empty each time and a
     * size of 1 counts only the current test's posts.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        BackendServer.start();
        // Registering before any activity is built catches every event the test triggers.
        // Unregistering in tearDown keeps a finished instance from receiving later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LoginResponse login) {
        events.add(login);
    }

    @Subscribe
    public void onPaid(WxPaySuccess paid) {
        events.add(paid);
    }

    @Test
    public void authCodeLogsInThroughWxLogin() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-tests-c";
        Activity entry = start(WXEntryActivity.class, resp);
        // Waiting for isFinishing lets the login reply arrive before the stored state is checked.
        Robo.waitUntil(entry::isFinishing);
        assertTrue(SPUtils.isLogin(entry));
        assertFalse(SPUtils.getAccessToken(entry).isEmpty());
        assertEquals(1, events.size());
        // The posted LoginResponse must carry the same token that was saved.
        assertEquals(SPUtils.getAccessToken(entry), ((LoginResponse) events.get(0)).getAccess_token());
    }

    @Test
    public void deniedOrCancelledAuthClosesWithoutLogin() {
        for (int errCode : new int[] {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = errCode;
            Activity entry = start(WXEntryActivity.class, resp);
            // No wait is needed here: a denied or cancelled reply is expected to finish the
            // activity during setup, with no login stored.
            assertTrue(entry.isFinishing());
            assertFalse(SPUtils.isLogin(entry));
        }
        assertTrue(events.isEmpty());
    }

    @Test
    public void payResultToastsAndCloses() {
        String[] toasts = {"支付成功", "支付取消", "支付错误"};
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            Activity entry = start(WXPayEntryActivity.class, resp);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
            // events is not cleared between iterations, so a size that stays at 1 means only the
            // ERR_OK reply posts WxPaySuccess, and the cancel and error replies post nothing.
            assertEquals(1, events.size());
            assertTrue(events.get(0) instanceof WxPaySuccess);
        }
    }

    @Test
    public void qqReplyLogsInThroughQqLoginWithTheProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the mine tab first captures the user-name view, which should show the profile
        // name after the QQ login.
        TextView name = CourseTest.tab(main, R.id.navigation_mine).requireView().findViewById(R.id.tvUserName);
        QqUtils.getInstance().login(main);
        ShadowActivity.IntentForResult qq = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Tencent.ACTION_LOGIN, qq.intent.getAction());
        assertEquals(Tencent.REQUEST_LOGIN, qq.requestCode);
        // A QQ login JSON reply with ret 0, delivered in the KEY_RESPONSE extra of the activity
        // result.
        String reply = new JSONObject().put("ret", 0).put("openid", "qq-open-7301").put("access_token", "qq-token")
                .put("expires_in", "7776000").toString();
        shadowOf(main).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE, reply));
        // The expected name ends in 7301, the last four digits of the openid qq-open-7301.
        Robo.waitUntil(() -> "QQ用户7301".equals(name.getText().toString()));
        assertTrue(SPUtils.isLogin(main));
        assertEquals(1, events.size());
        assertEquals(SPUtils.getAccessToken(main), ((LoginResponse) events.get(0)).getAccess_token());
    }

    // The reply intent as WeChat sends it; the SDK's own code makes the checksum.
    private static Activity start(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The same content, SDK version and package are passed both as extras and to the checksum
        // call, so the extras and the checksum describe one reply.
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        return Robolectric.buildActivity(entry, intent).setup().get();
    }
}
