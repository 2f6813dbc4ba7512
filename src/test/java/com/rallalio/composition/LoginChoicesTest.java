/*
 * Checks that four places which ask a logged-out user to log in all show the same three-way choice
 * dialog, and that each choice works. The phone choice starts the login screen. The second choice
 * only shows a toast, because its client app is absent. The third starts the Tencent login for a
 * result. assertOffersAllThree reopens the dialog before every choice, because choose expects each
 * tap to close it.
 */
package com.rallalio.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.liys.dialoglib.LDialog;
import com.rallalio.composition.dialog.CustomerDialog;
import com.rallalio.composition.login.LoginActivity;
import com.rallalio.composition.ui.course.CourseDetailActivity;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginChoicesTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    /**
     * Taps one choice in the newest dialog, which must be the library's LDialog, and requires that
     * the tap dismissed it.
     */
    private static void choose(int choice) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(LDialog.class, dialog.getClass());
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * openChoices is a bound method reference, so its target view is looked up once when the
     * reference is made and that same view is clicked all three times.
     */
    private static void assertOffersAllThree(Activity host, Runnable openChoices) {
        openChoices.run();
        choose(R.id.phoneLogin);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        openChoices.run();
        choose(R.id.wxLogin);
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        openChoices.run();
        choose(R.id.qqLogin);
        // The third choice goes through startActivityForResult, so it is read from the for-result
        // queue and not from getNextStartedActivity.
        ShadowActivity.IntentForResult qq = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Tencent.REQUEST_LOGIN, qq.requestCode);
        assertEquals(Tencent.QQ_PACKAGE, qq.intent.getPackage());
    }

    @Test
    public void mineHeaderOffersAllThreeChoices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertOffersAllThree(main, CourseTest.tab(main, R.id.navigation_mine).requireView().findViewById(R.id.topView)::performClick);
    }

    @Test
    public void coursesBannerOffersAllThreeChoices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertOffersAllThree(main, CourseTest.tab(main, R.id.navigation_course).requireView().findViewById(R.id.imgBanner)::performClick);
    }

    @Test
    public void courseDetailMembersDialogOffersAllThreeChoices() {
        // Tapping the first row of the course list brings up the members dialog tagged show, whose
        // sure button opens the choices.
        CourseDetailActivity detail = CourseTest.detail(1).get();
        CourseTest.tapRow(detail.findViewById(R.id.recycleView), 0);
        assertOffersAllThree(detail, CourseTest.dialogButton(detail, "show", R.id.sureButton)::performClick);
    }

    @Test
    public void compositionDetailMembersDialogOffersAllThreeChoices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompositionDetailActivity.class)
                .putExtra("title", "我的妈妈").putExtra("content", "<p>妈妈</p>");
        CompositionDetailActivity detail = Robolectric.buildActivity(CompositionDetailActivity.class, intent).setup().get();
        // Here the members dialog is already present right after setup, with no tap needed.
        assertOffersAllThree(detail, ((CustomerDialog) detail.getSupportFragmentManager().findFragmentByTag("show"))
                .requireView().findViewById(R.id.sureButton)::performClick);
    }
}
