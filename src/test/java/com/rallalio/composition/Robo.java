package com.rallalio.composition;

import static org.junit.Assert.fail;

import android.widget.EditText;

import com.rallalio.composition.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the main looper while the app waits for the backend stand-in.
 */
public final class Robo {
    private Robo() {
    }

    public static void idle(long time, TimeUnit unit) {
        ShadowLooper.idleMainLooper(time, unit);
    }

    /** Lets the app's requests come back, up to 10 s, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs in on the phone-login screen as a person does, with the code the server made. */
    public static void loginByPhone(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(mobile);
        login.findViewById(R.id.getCodeTv).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.codeEdit)).setText(BackendServer.start().smsCode(mobile));
        login.findViewById(R.id.agreeCheck).performClick();
        login.findViewById(R.id.loginTv).performClick();
        waitUntil(login::isFinishing);
    }
}
