/*
 * Tests the phone login screen against the backend. It covers input checks before sending a code
 * and before logging in, the resend countdown and its stop when the screen is destroyed, and the
 * refusal of a wrong code. It also checks a stored login with exactly one LoginResponse event, and
 * the two agreement links. setUp registers the test on the default EventBus so that onLogin
 * records every login event. tearDown unregisters it because that bus outlives the test instance.
 */
package com.rallalio.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallalio.composition.login.LoginActivity;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<LoginResponse> logins = new ArrayList<>();
    private BackendServer server;
    private ActivityController<LoginActivity> controller;
    /**
     * The screen built in setUp, already resumed; controller drives its later lifecycle.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = BackendServer.start();
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted LoginResponse; the annotation on a public method is what
     * lets register accept this class.
     */
    @Subscribe
    public void onLogin(LoginResponse login) {
        logins.add(login);
    }

    @Test
    public void getCodeChecksThePhoneThenCountsDown() {
        TextView getCode = activity.findViewById(R.id.getCodeTv);
        getCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits are refused with the format toast and no dialog; the eleven-digit number then
        // gets a code.
        phone().setText("1370777001");
        getCode.performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        phone().setText("13707770011");
        getCode.performClick();
        Robo.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // While counting down, the label shows the remaining seconds.
        assertTrue(getCode.getText().toString().matches("还剩\\d+秒"));
        // After 60 seconds the label is back to its idle text, so the countdown lasts no longer
        // than that.
        Robo.idle(60, TimeUnit.SECONDS);
        assertEquals("获取!!!", getCode.getText().toString());
    }

    @Test
    public void leavingThePageStopsTheCountdown() {
        TextView getCode = activity.findViewById(R.id.getCodeTv);
        phone().setText("13707770013");
        getCode.performClick();
        Robo.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String shown = getCode.getText().toString();
        // Once the screen is destroyed, five more seconds of idling leave the label unchanged, so
        // the countdown no longer ticks.
        controller.pause().stop().destroy();
        Robo.idle(5, TimeUnit.SECONDS);
        assertEquals(shown, getCode.getText().toString());
    }

    @Test
    public void loginChecksItsInputsRefusesAWrongCodeAndStoresTheLogin() {
        View login = activity.findViewById(R.id.loginTv);
        View agree = activity.findViewById(R.id.agreeCheck);
        // The checks fire in a fixed order: phone, then code, then agreement; none of them shows
        // the loading dialog.
        login.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone().setText("13707770012");
        login.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code().setText("0000");
        login.performClick();
        assertEquals("请同意相关用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The box starts unselected, so two taps leave it off and a third turns it on.
        agree.performClick();
        agree.performClick();
        assertFalse(agree.isSelected());
        agree.performClick();
        assertTrue(agree.isSelected());

        activity.findViewById(R.id.getCodeTv).performClick();
        Robo.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code the backend sent is read back so that a surely different one can be entered:
        // 0000 unless the real code is 0000, in which case 1111.
        String code = server.smsCode("13707770012");
        code().setText(code.equals("0000") ? "1111" : "0000");
        login.performClick();
        // The loading dialog shown for the request; its closing marks the reply.
        Dialog loading = ShadowDialog.getLatestDialog();
        Robo.waitUntil(() -> !loading.isShowing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isLogin(activity));
        assertFalse(activity.isFinishing());
        // A refused code keeps the screen open, stores nothing and posts no event.
        assertTrue(logins.isEmpty());

        code().setText(code);
        login.performClick();
        // The right code stores a token, leaves the user non-VIP, posts one event and closes the
        // screen.
        Robo.waitUntil(activity::isFinishing);
        assertTrue(SPUtils.isLogin(activity));
        assertFalse(SPUtils.getAccessToken(activity).isEmpty());
        assertFalse(SPUtils.isVip(activity));
        assertEquals(1, logins.size());
    }

    @Test
    public void agreementLinksOpenTheServersPages() {
        TextView tips = activity.findViewById(R.id.userTipsTv);
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        // The first span opens the user agreement and the second the privacy page.
        assertEquals(2, links.length);
        Intent agreement = open(links[0], tips);
        assertEquals(H5Activity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals(server.address() + "/agreement.html", agreement.getStringExtra("url"));
        Intent privacy = open(links[1], tips);
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        assertEquals(server.address() + "/privacy.html", privacy.getStringExtra("url"));
    }

    private Intent open(ClickableSpan link, TextView tips) {
        Intent[] started = new Intent[1];
        // The addresses come from get-agreement; tap until the page opens with one.
        Robo.waitUntil(() -> {
            link.onClick(tips);
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0].getStringExtra("url") != null;
        });
        return started[0];
    }

    private EditText phone() {
        return activity.findViewById(R.id.phoneEdit);
    }

    private EditText code() {
        return activity.findViewById(R.id.codeEdit);
    }
}
