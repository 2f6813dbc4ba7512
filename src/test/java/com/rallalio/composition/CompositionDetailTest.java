/*
 * Robolectric tests of the composition detail page, opened the way the app opens it. A plain host
 * Activity calls startCompositionActivity with a title and HTML content, and the intent it starts
 * builds the page. The tests check the rendered title and text, copying to the clipboard, the read
 * count kept in SPUtils, and the members dialog tagged show that appears on each resume. They also
 * check where the dialog's confirm button leads, depending on login state.
 */
package com.rallalio.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.liys.dialoglib.LDialog;
import com.rallalio.composition.dialog.CustomerDialog;
import com.rallalio.mylibrary.util.SPUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CompositionDetailTest {
    /**
     * A single HTML paragraph, which the page is expected to show as plain text without the p
     * tags.
     */
    private static final String CONTENT = "<p>我的妈妈有一双灵巧的手，她做的饭菜是世界上最香的。</p>";

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @Test
    public void showsRenderedTextAndCopiesIt() {
        CompositionDetailActivity page = open().get();
        assertEquals("我的妈妈", ((TextView) page.findViewById(R.id.compositionTitle)).getText().toString());
        String text = ((TextView) page.findViewById(R.id.compositionDetailTv)).getText().toString().trim();
        assertEquals("我的妈妈有一双灵巧的手，她做的饭菜是世界上最香的。", text);
        TextView copy = page.findViewById(R.id.rightButton);
        assertEquals("复制全文", copy.getText().toString());
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
    }

    @Test
    public void readCountStopsAtThreeAndCancelClosesFromThirdRead() {
        for (int read = 1; read <= 4; read++) {
            ActivityController<CompositionDetailActivity> controller = open();
            CompositionDetailActivity page = controller.get();
            // The stored count survives between opens within the test, so min(read, 3) expects 1,
            // 2, 3 and then 3 again on the fourth open.
            assertEquals(Math.min(read, 3), SPUtils.getReadCount(page));
            CustomerDialog first = members(page);
            // A pause and resume replaces the dialog: the first instance is removed (isAdded
            // false) and a new one shows.
            controller.pause().resume();
            CustomerDialog again = members(page);
            assertNotSame(first, again);
            assertFalse(first.isAdded());
            again.getDialog().findViewById(R.id.cancelButton).performClick();
            // Cancel closes the page only once the read count has reached 3, so on reads 1 and 2
            // the page stays open.
            assertEquals(read >= 3, page.isFinishing());
            controller.pause().stop().destroy();
        }
        // Once every page is destroyed, no receiver for the WeChat refresh action may remain
        // registered on the application.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP)));
    }

    @Test
    public void openShowsLoginChoicesWhenLoggedOutElseVipCenter() {
        CompositionDetailActivity page = open().get();
        members(page).getDialog().findViewById(R.id.sureButton).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        assertTrue(choices instanceof LDialog && choices.isShowing());
        assertNotNull(choices.findViewById(R.id.wxLogin));
        assertNotNull(choices.findViewById(R.id.phoneLogin));
        assertNotNull(choices.findViewById(R.id.qqLogin));
        assertFalse(page.isFinishing());

        // After a phone login, the same confirm button skips the login choices and opens
        // VipCenterActivity.
        Robo.loginByPhone("13800710001");
        page = open().get();
        members(page).getDialog().findViewById(R.id.sureButton).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    private static ActivityController<CompositionDetailActivity> open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CompositionDetailActivity.startCompositionActivity(home, "我的妈妈", CONTENT);
        return Robolectric.buildActivity(CompositionDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static CustomerDialog members(CompositionDetailActivity page) {
        // Looks the dialog up by its tag and fails the test unless it is showing.
        CustomerDialog dialog = (CustomerDialog) page.getSupportFragmentManager().findFragmentByTag("show");
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }
}
