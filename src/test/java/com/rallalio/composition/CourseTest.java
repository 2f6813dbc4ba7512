/*
 * Robolectric tests of the courses tab and the course detail page, run against the test backend.
 * Static helpers, some of them reused by other tests, select a bottom-navigation tab and return
 * its fragment, open a detail page for course 101 at a given position, tap a list row, and find a
 * button in a tagged CustomerDialog. The tests cover category tabs, paging through a refused page
 * that is retried from the load-more row, and the banner. They also cover which videos a non-VIP
 * may play, the player state following the activity lifecycle, and the confirm dialog shown on
 * back.
 */
package com.rallalio.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.rallalio.composition.dialog.CustomerDialog;
import com.rallalio.composition.ui.course.CourseDetailActivity;
import com.rallalio.composition.ui.course.CourseDetailAdapter;
import com.rallalio.composition.ui.course.CourseListAdapter;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * Kept so tests can register media under the server's address and make the next request on a
     * route fail.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
    }

    static Fragment tab(MainActivity main, int menuId) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(menuId);
        // The tab's fragment sits in the nav host's child fragment manager, tagged with its menu
        // id converted to a string.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager()
                .findFragmentByTag(String.valueOf(menuId));
    }

    static ActivityController<CourseDetailActivity> detail(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("id", 101).putExtra("position", position);
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycleView);
        // Waits until at least four rows are bound, so a test can tap row 3 straight away.
        Robo.waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        return controller;
    }

    static void tapRow(RecyclerView list, int position) {
        Robo.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs work the click posted, such as the fragment transaction that
        // shows a dialog.
        ShadowLooper.idleMainLooper();
    }

    static View dialogButton(CourseDetailActivity activity, String tag, int button) {
        return ((CustomerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView().findViewById(button);
    }

    private void playable(int video) {
        // ShadowMediaPlayer plays only sources registered with it. This registers /video/101-N.mp4
        // on the server as 60 seconds long with no preparation delay, so tapping that video can
        // reach the playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.address() + "/video/101-" + video + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** Pages to the end through a refused page, which the load-more row then asks for again. */
    private void scrollToEnd(RecyclerView list, int total, String route) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The next request on route fails, putting the load-more row into Fail. Tapping that row
        // retries, and the retried request succeeds.
        server.refuseNext(route);
        list.scrollToPosition(adapter.getItemCount() - 1);
        Robo.waitUntil(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        tapRow(list, adapter.getItemCount() - 1);
        // Both callers pass 12: a first page of 10 plus a last page of 2, after which the
        // load-more status must be End.
        Robo.waitUntil(() -> adapter.getData().size() == total);
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void coursesTabListsCategoriesPagesCoursesAndOpensCourseDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main, R.id.navigation_course).requireView();
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        RecyclerView list = tab.findViewById(R.id.recycleView);
        CourseListAdapter adapter = (CourseListAdapter) list.getAdapter();
        Robo.waitUntil(() -> adapter.getData().size() == 10);
        assertEquals(3, tabs.getTabCount());
        assertEquals("小学作文课", tabs.getTabAt(0).getText().toString());
        assertEquals("高中作文课", tabs.getTabAt(2).getText().toString());
        assertEquals(101, adapter.getData().get(0).getId());

        tapRow(list, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Row 1 is course 102, and the position extra is the row index.
        assertEquals(102, opened.getIntExtra("id", 0));
        assertEquals(1, opened.getIntExtra("position", -1));

        scrollToEnd(list, 12, "POST /api/v1/course-list");
        assertEquals(112, adapter.getData().get(11).getId());

        tabs.getTabAt(1).select();
        // Selecting the second category replaces the list rather than appending to it, leaving 2
        // courses that start at 201.
        Robo.waitUntil(() -> adapter.getData().size() == 2);
        assertEquals(201, adapter.getData().get(0).getId());
    }

    @Test
    public void bannerOpensVipCenterWhenLoggedIn() {
        Robo.loginByPhone("13800007001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, R.id.navigation_course).requireView().findViewById(R.id.imgBanner).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailPagesVideosAndLetsNonVipPlayOnlyFirstVideoOfFirstCourse() {
        playable(1);
        CourseDetailActivity activity = detail(0).get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        CourseDetailAdapter adapter = (CourseDetailAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        assertEquals("第1讲 什么是作文", adapter.getData().get(0).getTitle());
        scrollToEnd(list, 12, "POST /api/v1/course-video-list");

        list.scrollToPosition(0);
        tapRow(list, 0);
        // A short idle gives the player time to move from preparing to playing.
        Robo.idle(100, TimeUnit.MILLISECONDS);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The tapped row marks itself as playing: playImg shown, playButton hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.playImg).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.playButton).getVisibility());
        assertEquals(VideoView.STATE_PLAYING, ((VideoView) activity.findViewById(R.id.videoPlayer)).getCurrentPlayState());
        // No members dialog opens, because a non-VIP may play the first video of the first course.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("show"));

        tapRow(list, 1);
        // Row 1 is locked for a non-VIP, so the members dialog opens with its confirm button
        // labelled 开通.
        assertEquals("开通", ((TextView) dialogButton(activity, "show", R.id.sureButton)).getText().toString());
    }

    @Test
    public void detailMembersDialogOfLaterCourseOpensVipCenterWhenLoggedIn() {
        Robo.loginByPhone("13800007002");
        CourseDetailActivity activity = detail(1).get();
        tapRow(activity.findViewById(R.id.recycleView), 0);
        // For the course at position 1 even the first video is locked, so the player stays idle
        // and the dialog opens. When the user is logged in, the dialog's confirm leads to
        // VipCenterActivity.
        assertEquals(VideoView.STATE_IDLE, ((VideoView) activity.findViewById(R.id.videoPlayer)).getCurrentPlayState());
        dialogButton(activity, "show", R.id.sureButton).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailVipPlaysAnyRowPlayerFollowsScreenAndBackAsksFirst() {
        // A non-zero vip value makes isVip true, which unlocks every row. Video 4 is registered
        // because row 3 plays it.
        SPUtils.setVip(RuntimeEnvironment.getApplication(), 1);
        playable(4);
        ActivityController<CourseDetailActivity> controller = detail(1);
        CourseDetailActivity activity = controller.get();
        VideoView player = activity.findViewById(R.id.videoPlayer);
        tapRow(activity.findViewById(R.id.recycleView), 3);
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        // The player pauses and resumes together with the activity.
        controller.pause();
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        controller.resume();
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back opens dialog aa instead of finishing. Cancel dismisses it and keeps the page;
        // confirm after a second back finishes it.
        dialogButton(activity, "aa", R.id.cancelButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("aa"));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        dialogButton(activity, "aa", R.id.sureButton).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity returns the player to idle.
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }
}
