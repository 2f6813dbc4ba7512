/*
 * Exercises the main screen: the first-run consent dialog and its agreement links, switching
 * bottom tabs without rebuilding them, and the two-press back exit. It also covers the advert
 * overlay, which reports taps to the backend, and the H5 page, which shows a title and loads a
 * URL. Each test starts the backend in setUp, and expected URLs are built from server.address().
 * Robolectric's getNextStartedActivity removes the intent it returns, so a test can read started
 * screens one after another and later assert null.
 */
package com.rallalio.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.composition.util.AdView;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set afresh before each test; address and adTaps are read from it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
    }

    @Test
    public void consentDeclineKeepsFlagAgreeClearsIt() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        consent(first).getDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());
        // Declining closes the app but leaves the first-open flag set, so the dialog would come
        // back on the next launch.
        assertTrue(SPUtils.getIsFirstOpen(first));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        consent(second).getDialog().findViewById(R.id.tv_sure).performClick();
        assertFalse(SPUtils.getIsFirstOpen(second));
        assertFalse(second.isFinishing());

        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(third.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void consentLinksOpenAgreementPagesOrToastOffline() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView articles = main.findViewById(R.id.videoListRecycle);
        // The links are used only after the home list holds backend data.
        Robo.waitUntil(() -> articles.getAdapter().getItemCount() > 0);
        TextView content = consent(main).getDialog().findViewById(R.id.tv_content);

        link(content, "《用户协议》").onClick(content);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        assertEquals(server.address() + "/agreement.html", page.getStringExtra("url"));
        link(content, "《隐私政策》").onClick(content);
        page = shadowOf(main).getNextStartedActivity();
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertEquals(server.address() + "/privacy.html", page.getStringExtra("url"));

        // With no active network reported, the link only shows a toast and starts nothing, which
        // the null check confirms.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        link(content, "《用户协议》").onClick(content);
        assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tabsKeepStateAndBackNeedsTwoPressesWithinTwoSeconds() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab fragments live in the nav host's child manager, tagged with the string form of their
        // menu item id.
        FragmentManager tabs = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager();
        Fragment home = tabs.findFragmentByTag(String.valueOf(R.id.navigation_home));
        RecyclerView articles = home.requireView().findViewById(R.id.videoListRecycle);
        Robo.waitUntil(() -> articles.getAdapter().getItemCount() > 0);
        int loaded = articles.getAdapter().getItemCount();

        // Switching tabs hides the old fragment instead of replacing it, so the same instances,
        // the same list view and its loaded item count survive a round trip.
        main.findViewById(R.id.navigation_course).performClick();
        Fragment course = tabs.findFragmentByTag(String.valueOf(R.id.navigation_course));
        assertTrue(home.isHidden());
        assertFalse(course.isHidden());
        main.findViewById(R.id.navigation_mine).performClick();
        Fragment mine = tabs.findFragmentByTag(String.valueOf(R.id.navigation_mine));
        assertTrue(course.isHidden());
        main.findViewById(R.id.navigation_home).performClick();
        assertSame(home, tabs.findFragmentByTag(String.valueOf(R.id.navigation_home)));
        assertSame(course, tabs.findFragmentByTag(String.valueOf(R.id.navigation_course)));
        assertFalse(home.isHidden());
        assertTrue(course.isHidden() && mine.isHidden());
        assertSame(articles, home.requireView().findViewById(R.id.videoListRecycle));
        assertEquals(loaded, articles.getAdapter().getItemCount());

        // The first press only shows the exit hint; a second press within two seconds finishes.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is past the two-second window on both clocks. The next press therefore counts as
        // a first press again and shows a second toast, and the press right after it finishes.
        Robo.idle(2100, TimeUnit.MILLISECONDS);
        Thread.sleep(2100); // the app reads the wall clock, which Robo.idle does not move
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void adShowsOpensItsUrlCountsTapAndCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The advert view is expected as the last child of the decor view; child 0 is its image
        // and child 1 its close control.
        AdView ad = (AdView) decor.getChildAt(decor.getChildCount() - 1);
        Robo.waitUntil(() -> ad.getVisibility() == View.VISIBLE);
        Robo.waitUntil(() -> ((ImageView) ad.getChildAt(0)).getDrawable() != null);
        // A baseline, so only this test's taps are counted, whatever the server held before.
        int taps = server.adTaps();

        ad.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.address() + "/agreement.html", open.getDataString());
        Robo.waitUntil(() -> server.adTaps() == taps + 1);
        // With checking on, starting an intent that nothing resolves fails with
        // ActivityNotFoundException. The next tap therefore shows that the tap is still reported
        // when no app can open the address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app opens the ad's address
        ad.getChildAt(0).performClick();
        Robo.waitUntil(() -> server.adTaps() == taps + 2);
        ad.getChildAt(1).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void h5ShowsTitleLoadsUrlAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("title", "用户协议").putExtra("url", server.address() + "/privacy.html");
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) h5.findViewById(R.id.tv_title)).getText().toString());
        // The WebView is read as the first child of the root frame.
        WebView web = (WebView) ((ViewGroup) h5.findViewById(R.id.app_h5_fl_root)).getChildAt(0);
        assertEquals(server.address() + "/privacy.html", shadowOf(web).getLastLoadedUrl());
        h5.findViewById(R.id.iv_back).performClick();
        assertTrue(h5.isFinishing());
    }

    /**
     * Returns the consent dialog tagged dialog, and fails unless its window is showing.
     */
    private static DialogFragment consent(MainActivity main) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    /**
     * Finds the clickable span covering exactly the given text, so one link of several can be
     * clicked. A missing link fails with its text instead of a null pointer.
     */
    private static ClickableSpan link(TextView content, String text) {
        Spanned spanned = (Spanned) content.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) {
                return span;
            }
        }
        throw new AssertionError("no link " + text);
    }
}
