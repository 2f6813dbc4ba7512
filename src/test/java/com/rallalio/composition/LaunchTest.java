/*
 * Drives the launch flow under Robolectric. After a delay, the splash screen should start the main
 * screen and finish itself. It should start nothing while it is stopped, or after it has been left
 * with back. The second test relies on the delay being longer than one second and no longer than
 * three, because it stops the splash after one second and expects the main screen three seconds
 * after coming back.
 */
package com.rallalio.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMainWithThreeTabs() {
        BackendServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds is past the splash delay, so the next started intent should name the main
        // screen.
        Robo.idle(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds the main screen from the intent the splash actually started, so any extras it
        // carries are kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView navView = main.findViewById(R.id.nav_view);
        assertEquals(3, navView.getMenu().size());
    }

    @Test
    public void splashLeftBeforeTheDelayOpensNothingUntilItIsBack() {
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        Robo.idle(1, TimeUnit.SECONDS);
        left.pause().stop();
        Robo.idle(3, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        // Coming back to the foreground is enough for the main screen to be started once the delay
        // has passed.
        left.restart().resume();
        Robo.idle(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(left.get()).getNextStartedActivity().getComponent().getClassName());

        ActivityController<SplashActivity> backed = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed before the delay ends, so nothing should start even after the delay has
        // passed and the screen is destroyed.
        backed.get().onBackPressed();
        backed.pause().stop().destroy();
        Robo.idle(3, TimeUnit.SECONDS);
        assertNull(shadowOf(backed.get()).getNextStartedActivity());
    }
}
