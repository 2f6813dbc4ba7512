/*
 * Robolectric tests of the home tab of MainActivity. Top tabs choose a category, a horizontal list
 * of sub-tabs chooses a subject, and the article list below pages through POST /api/v1/video-list,
 * starting with 10 rows. The tests follow tab and sub-tab changes, the highlighted sub-tab, paging
 * to the end, opening an article, and what a refused request leaves behind.
 */
package com.rallalio.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;
import com.rallalio.composition.ui.coomposition.HomeTabAdapter;
import com.rallalio.composition.ui.coomposition.HomeVideoListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
    }

    @Test
    public void homeTabsSubTabsPagingAndArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        RecyclerView subTabs = main.findViewById(R.id.tabRecycleView);
        RecyclerView list = main.findViewById(R.id.videoListRecycle);
        HomeTabAdapter subAdapter = (HomeTabAdapter) subTabs.getAdapter();
        HomeVideoListAdapter articles = (HomeVideoListAdapter) list.getAdapter();
        // Data arrives asynchronously from the backend, so the test waits for the first page
        // before checking anything.
        Robo.waitUntil(() -> articles.getData().size() > 0);

        assertEquals(3, tabs.getTabCount());
        assertEquals("初中作文", tabs.getTabAt(1).getText().toString());
        assertEquals("写人", subAdapter.getData().get(0).getName());
        assertEquals(4, subAdapter.getData().size());
        int white = ContextCompat.getColor(main, R.color.white);
        // The selected sub-tab's title is white and the others are not, so index 0 starts
        // selected.
        assertEquals(white, title(subTabs, 0).getCurrentTextColor());
        assertTrue(white != title(subTabs, 1).getCurrentTextColor());
        assertEquals(10, articles.getData().size());
        assertEquals("我的妈妈", articles.getData().get(0).getTitle());

        list.scrollToPosition(articles.getItemCount() - 1);
        // Scrolling to the last row triggers load-more: 10 rows plus a second page of 2 make 12,
        // after which the status is End.
        Robo.waitUntil(() -> articles.getData().size() == 12);
        assertEquals("我自己", articles.getData().get(11).getTitle());
        assertEquals(LoadMoreStatus.End, articles.getLoadMoreModule().getLoadMoreStatus());

        subTabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        // A sub-tab click reloads from the first page, replacing the 12 rows with 3, and moves the
        // white highlight to position 2.
        Robo.waitUntil(() -> articles.getData().size() == 3);
        assertEquals("美丽的校园", articles.getData().get(0).getTitle());
        assertEquals(white, title(subTabs, 2).getCurrentTextColor());

        tabs.getTabAt(1).select();
        // Changing the top tab reloads the sub-tabs first and then the articles for the new first
        // sub-tab, hence the two waits.
        Robo.waitUntil(() -> "记叙文".equals(subAdapter.getData().get(0).getName()));
        Robo.waitUntil(() -> "那一刻，我长大了".equals(articles.getData().get(0).getTitle()));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CompositionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The article's title and raw HTML go to CompositionDetailActivity as the intent extras
        // title and content.
        assertEquals("那一刻，我长大了", detail.getStringExtra("title"));
        assertEquals("<p>当我接过父亲手中的扫帚，我知道，那一刻我长大了。</p>", detail.getStringExtra("content"));
    }

    @Test
    public void failedArticlePageMarksLoadMoreFailedAndHidesProgress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.videoListRecycle);
        HomeVideoListAdapter articles = (HomeVideoListAdapter) list.getAdapter();
        Robo.waitUntil(() -> articles.getData().size() == 10);
        server.refuseNext("POST /api/v1/video-list");
        list.scrollToPosition(articles.getItemCount() - 1);
        Robo.waitUntil(() -> articles.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        // A refused page shows the toast 服务器繁忙 and leaves the load-more row in Fail.
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());

        View progress = main.findViewById(R.id.progressBar);
        server.refuseNext("POST /api/v1/video-list");
        ((RecyclerView) main.findViewById(R.id.tabRecycleView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Switching sub-tab shows the progress bar at once, before any reply arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());
        Robo.waitUntil(() -> progress.getVisibility() == View.GONE);
        // After the refused sub-tab request, the progress bar is hidden again and the list keeps
        // its earlier 10 rows.
        assertEquals(10, articles.getData().size());
    }

    private static TextView title(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title);
    }
}
