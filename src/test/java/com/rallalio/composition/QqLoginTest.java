package com.rallalio.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rallalio.composition.util.QqUtils;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.util.SPUtils;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class QqLoginTest {
    private final List<LoginResponse> logins = new ArrayList<>();

    @Before
    public void setUp() {
        BackendServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LoginResponse login) {
        logins.add(login);
    }

    @Test
    public void qqReplyLogsInThroughQqLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QqUtils.getInstance().login(main);
        ShadowActivity.IntentForResult qq = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Tencent.ACTION_LOGIN, qq.intent.getAction());
        assertEquals(Tencent.REQUEST_LOGIN, qq.requestCode);
        String reply = new JSONObject().put("openid", "qq-open-tests-c").put("access_token", "qq-token")
                .put("expires_in", "7776000").put("nickname", "小明")
                .put("figureurl_2", "http://127.0.0.1/qq.png").toString();
        shadowOf(main).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE, reply));
        Robo.waitUntil(() -> SPUtils.isLogin(main));
        assertFalse(SPUtils.getAccessToken(main).isEmpty());
        assertEquals(1, logins.size());
        assertEquals(SPUtils.getAccessToken(main), logins.get(0).getAccess_token());
    }
}
