/*
 * Covers the Mine tab for a logged-out, a logged-in and a VIP user. It checks the header's name
 * and expiry, the rows that open agreement pages or copy the service contact, the ad and
 * recommendation switches, logout and account cancellation. Taps that need a login show the login
 * choice dialog, while a logged-in non-VIP user's VIP rows open the VIP centre. Switch values are
 * written through SPUtils and read back by building a fresh page with minePage. The recommendation
 * row's visibility follows a signing block written into a temporary file that the application's
 * sourceDir points at.
 */
package com.rallalio.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.liys.dialoglib.LDialog;
import com.rallalio.composition.dialog.CustomerDialog;
import com.rallalio.mylibrary.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * The Robolectric application, used for preferences, the clipboard and connectivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
    }

    /**
     * Passes only if the newest dialog is the login choice LDialog, then dismisses it before the
     * next tap.
     */
    private static void assertLoginChoicesShown() {
        assertTrue(ShadowDialog.getLatestDialog() instanceof LDialog);
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static void confirm(Fragment mine) {
        // DialogFragment.show commits its transaction asynchronously, so the main looper is run
        // first or the loginOut dialog would not be found yet.
        ShadowLooper.idleMainLooper();
        ((CustomerDialog) mine.getParentFragmentManager().findFragmentByTag("loginOut")).requireView()
                .findViewById(R.id.sureButton).performClick();
    }

    /**
     * Returns the resource id the switch image's drawable was created from. In these tests a
     * stored false shows slide_open and a stored true shows slide_close.
     */
    private static int slideImage(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds a whole new main screen on each call, so the returned page reads the stored switch
     * values afresh.
     */
    private static View minePage() {
        return CourseTest.tab(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.navigation_mine).requireView();
    }

    // A page made again shows the stored "off", and its first tap turns the switch back on.
    private static void assertFirstTapTurnsStoredOffBackOn(View page, int slide, BooleanSupplier stored) {
        assertEquals(R.mipmap.slide_open, slideImage(page, slide));
        page.findViewById(slide).performClick();
        assertTrue(stored.getAsBoolean());
        assertEquals(R.mipmap.slide_close, slideImage(page, slide));
    }

    private static void assertLoggedOutHeader(View page) {
        assertEquals("未登录", ((TextView) page.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.loginOutLayout).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tvExpiresTime).getVisibility());
    }

    /**
     * The agreement addresses reach the page from the backend later, so the row is tapped until
     * the started intent carries a url. Intents without one are consumed along the way.
     */
    private static Intent openedBy(MainActivity main, View row) {
        Intent[] opened = new Intent[1];
        Robo.waitUntil(() -> {
            row.performClick();
            opened[0] = shadowOf(main).getNextStartedActivity();
            return opened[0].getStringExtra("url") != null;
        });
        assertEquals(H5Activity.class.getName(), opened[0].getComponent().getClassName());
        return opened[0];
    }

    /**
     * Writes a minimal file: an APK Signing Block holding one id-value pair with a JSON value,
     * followed by an empty ZIP end-of-central-directory record whose offset points just past the
     * block.
     */
    private static String apk(int id) throws IOException {
        byte[] value = "{\"channel\":\"vivo\"}".getBytes(StandardCharsets.UTF_8);
        // The value is 18 bytes, so size is 8 + 4 + 18 + 24 = 54. It counts the pair's length
        // field, the id, the value, and then the trailing size copy and the 16-byte magic; the
        // leading size field is not counted.
        long size = 8 + 4 + value.length + 24;
        // 54 plus 8 for the leading size field gives the 62-byte block, and 22 more for the end
        // record makes 84 bytes.
        ByteBuffer b = ByteBuffer.allocate((int) size + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
        b.putLong(size).putLong(4 + value.length).putInt(id).put(value).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // Here 62, the block's full length; with no central directory entries the recorded offset
        // lands right after the block.
        int centralDirectory = b.position();
        // After the signature, the three zero ints fill the two disk numbers, the two entry counts
        // and the central directory size; then come the offset and a zero comment length.
        b.putInt(0x06054b50).putInt(0).putInt(0).putInt(0).putInt(centralDirectory).putShort((short) 0);
        File file = File.createTempFile("app", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), b.array());
        return file.getPath();
    }

    @Test
    public void loggedOutPageOpensLoginChoicesAgreementPagesAndCopiesService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = CourseTest.tab(main, R.id.navigation_mine).requireView();
        assertLoggedOutHeader(page);
        assertEquals("V24.06.12", ((TextView) page.findViewById(R.id.versionTv)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.vipRemoveAd).getVisibility());
        // Logged out, the VIP row and the ad switch only ask for a login, and ads stay on.
        page.findViewById(R.id.vipLayout).performClick();
        assertLoginChoicesShown();
        page.findViewById(R.id.imgSlide).performClick();
        assertLoginChoicesShown();
        assertTrue(SPUtils.isAdShow(app));

        assertEquals(server.address() + "/agreement.html", openedBy(main, page.findViewById(R.id.customerLayout)).getStringExtra("url"));
        assertEquals(server.address() + "/privacy.html", openedBy(main, page.findViewById(R.id.proviceLayout)).getStringExtra("url"));
        TextView service = page.findViewById(R.id.customerTv);
        Robo.waitUntil(() -> service.getText().length() > 0);
        page.findViewById(R.id.contactService).performClick();
        // Copying needs the service text loaded first, hence the wait above.
        assertEquals("2851736490", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int row : new int[] {R.id.customerLayout, R.id.proviceLayout}) {
            // Clears recorded toasts, so each row must raise its own offline toast.
            ShadowToast.reset();
            page.findViewById(row).performClick();
            assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void loginEventAndResumeRefreshHeaderVipSwitchesAdsAndLogoutResets() {
        // A first screen is destroyed to check that its Mine page stops receiving login events.
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment goneMine = CourseTest.tab(gone.get(), R.id.navigation_mine);
        gone.pause().stop().destroy();
        // left subscribed, a destroyed page crashes in requireActivity() on the next login event
        assertFalse(EventBus.getDefault().isRegistered(goneMine));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment mine = CourseTest.tab(controller.get(), R.id.navigation_mine);
        View page = mine.requireView();
        TextView name = page.findViewById(R.id.tvUserName);
        // Logging in from outside posts the login event that refreshes the header; the awaited
        // name is the one the backend gives this phone.
        Robo.loginByPhone("13800013001");
        Robo.waitUntil(() -> "用户3001".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.loginOutLayout).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tvExpiresTime).getVisibility());

        // The user id is read from the library's preference file, where the login stored it.
        // Pausing and resuming then makes the page fetch the VIP state again.
        server.makeVip(app.getSharedPreferences("mylibrary_sp", 0).getInt("uid", 0), 30);
        controller.pause().resume();
        TextView expiry = page.findViewById(R.id.tvExpiresTime);
        Robo.waitUntil(() -> expiry.getVisibility() == View.VISIBLE);
        assertTrue(expiry.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}到期"));
        // As a VIP, the ad switch turns ads off at once, with no login choices and no VIP centre.
        page.findViewById(R.id.imgSlide).performClick();
        assertFalse(SPUtils.isAdShow(app));
        assertEquals(R.mipmap.slide_open, slideImage(page, R.id.imgSlide));
        assertFirstTapTurnsStoredOffBackOn(minePage(), R.id.imgSlide, () -> SPUtils.isAdShow(app));

        // Logout asks for confirmation; after it the page falls back to the logged-out header.
        page.findViewById(R.id.loginOutLayout).performClick();
        confirm(mine);
        assertFalse(SPUtils.isLogin(app));
        assertLoggedOutHeader(page);
    }

    @Test
    public void nonVipRowsOpenVipCenterAndCancellationClearsLogin() {
        // Logged in before the screen is built, so the page starts logged in.
        Robo.loginByPhone("13800013002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment mine = CourseTest.tab(main, R.id.navigation_mine);
        View page = mine.requireView();
        Robo.waitUntil(() -> ((TextView) page.findViewById(R.id.customerTv)).getText().length() > 0
                && "用户3002".equals(((TextView) page.findViewById(R.id.tvUserName)).getText().toString()));
        // For a non-VIP user both the VIP row and the ad switch open the VIP centre without
        // changing the ad setting.
        for (int row : new int[] {R.id.vipLayout, R.id.imgSlide}) {
            page.findViewById(row).performClick();
            assertEquals(VipCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(SPUtils.isAdShow(app));

        page.findViewById(R.id.cancellation).performClick();
        confirm(mine);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.isLogin(app));
        assertLoggedOutHeader(page);
    }

    @Test
    public void recommendationRowOnlyForVivoAndItsSwitchNeedsOnlyLogin() throws IOException {
        // With this id in the signing block the recommendation row is shown.
        app.getApplicationInfo().sourceDir = apk(0x71777777);
        View page = minePage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tuiJianLayout).getVisibility());
        // Logged out, the switch only asks for a login and the stored value stays true; once
        // logged in it flips without any VIP check.
        page.findViewById(R.id.tuiJianSlide).performClick();
        assertLoginChoicesShown();
        assertTrue(SPUtils.isTuiJianShow(app));
        Robo.loginByPhone("13800013003");
        page.findViewById(R.id.tuiJianSlide).performClick();
        assertFalse(SPUtils.isTuiJianShow(app));
        assertEquals(R.mipmap.slide_open, slideImage(page, R.id.tuiJianSlide));
        assertFirstTapTurnsStoredOffBackOn(minePage(), R.id.tuiJianSlide, () -> SPUtils.isTuiJianShow(app));

        // The same JSON value under this other id hides the row.
        app.getApplicationInfo().sourceDir = apk(0x7109871a);
        View plain = minePage();
        assertEquals(View.GONE, plain.findViewById(R.id.tuiJianLayout).getVisibility());
    }
}
