/*
 * Shows a two-level category picker above a paged video list. initData asks for the top-level
 * categories with pid 0 and turns them into TabLayout tabs. Selecting a tab calls getTabData,
 * which fills the sub-tab grid, selects its first entry and loads page 1 of that entry's videos.
 * Tapping a sub-tab reloads page 1 for it. The load-more footer requests mPageIndex for the
 * current tabId. Those two fields are the shared state linking selection, replies and paging.
 */
package com.rallalio.composition.ui.coomposition;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.tabs.TabLayout;
import com.rallalio.composition.CompositionDetailActivity;
import com.rallalio.composition.databinding.FragmentHomeBinding;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.bean.HomeCompositionTabResponse;
import com.rallalio.mylibrary.bean.VideoListResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.List;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {

    /**
     * Top-level categories from the pid-0 request. Tab positions index straight into this list.
     */
    List<HomeCompositionTabResponse.DataBean> titleBeans;
    private HomeTabAdapter homeTabAdapter;
    private HomeVideoListAdapter homeVideoListAdapter;
    /**
     * Next page for load-more. It is set to current_page + 1 after each successful reply that is
     * not the last page, so page 3 of 5 makes it 4.
     */
    private int mPageIndex=1;
    /**
     * Sub-tab whose videos are listed. It is written by getTabData and by sub-tab clicks, and read
     * by loadMore.
     */
    private int tabId;

    @Override
    protected void init() {
        // Both adapters must exist before initData and initLoadMore run, because initLoadMore and
        // the reply callbacks use them.
        initTabRecycleView();
        initVideoRecycleView();
        initData();
        initLoadMore();
    }

    private void initLoadMore() {
        homeVideoListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Auto load-more fires the listener when the end of the list is reached.
        homeVideoListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
        homeVideoListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // Reuses the page and sub-tab left by the last reply and the last selection.
        getVideoListData(mPageIndex,tabId);

    }

    private void initVideoRecycleView() {
        homeVideoListAdapter = new HomeVideoListAdapter();
        binding.videoListRecycle.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.videoListRecycle.setAdapter(homeVideoListAdapter);

        homeVideoListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Reads the adapter's current list at click time, so rows from appended pages
                // resolve correctly.
                List<VideoListResponse.InfoBean.DataBean> data = homeVideoListAdapter.getData();
                String title = data.get(position).getTitle();
                String content = data.get(position).getContent();
                CompositionDetailActivity.startCompositionActivity(requireActivity(),title,content);
            }
        });
    }

    private void initTabRecycleView() {
        homeTabAdapter = new HomeTabAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(),5);
        // Uses five columns, and names longer than three characters take two of them. So a row
        // fits five short names, or two long names plus one short.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return homeTabAdapter.getData().get(position).getName().length()>3?2:1;
            }
        });
        binding.tabRecycleView.setLayoutManager(gridLayoutManager);
        binding.tabRecycleView.setAdapter(homeTabAdapter);


        homeTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                List<HomeCompositionTabResponse.DataBean> data = homeTabAdapter.getData();
                // Hidden again when getVideoListData's reply comes, whether it succeeds or fails.
                binding.progressBar.setVisibility(View.VISIBLE);
                // Leaves exactly one sub-tab selected, the tapped one. notifyDataSetChanged
                // rebinds every cell, so the old highlight is cleared.
                for(int j=0;j<data.size();j++){
                    if(j==position){
                        data.get(j).setSelected(true);
                    }else {
                        data.get(j).setSelected(false);
                    }
                }
                homeTabAdapter.notifyDataSetChanged();
                // Stored so that later load-more pages stay on this sub-tab.
                tabId = data.get(position).getId();
                getVideoListData(1,tabId);
            }
        });
    }

    /**
     * The reply's current_page decides the outcome. Page 1 replaces the list and later pages
     * append to it. When current_page equals last_page, load-more ends. Otherwise mPageIndex
     * advances: a reply for page 2 of 4 appends and sets it to 3.
     */
    private void getVideoListData(int pageIndex,int pid) {
        Log.e("mxyang","pageIndex->"+pageIndex+"pid->"+pid);
        HttpEngine.getVideoList(pageIndex, pid, new MyObserver<VideoListResponse>(requireActivity(),false) {
            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
                binding.progressBar.setVisibility(View.GONE);
                // Puts the load-more footer into its failed state instead of leaving it loading.
                homeVideoListAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onSuccess(VideoListResponse response) {
                binding.progressBar.setVisibility(View.GONE);
                Log.e("mxyang","home size->"+response.getInfo().getData().size());
                if(response.getInfo().getCurrent_page()==1){
                    homeVideoListAdapter.setList(response.getInfo().getData());
                }else {
                    homeVideoListAdapter.addData(response.getInfo().getData());
                }

                if(response.getInfo().getCurrent_page()==response.getInfo().getLast_page()){
                    homeVideoListAdapter.getLoadMoreModule().loadMoreEnd();//正常完成，没有更多数据
                }else {
                    homeVideoListAdapter.getLoadMoreModule().loadMoreComplete();//本次加载完成
                    mPageIndex=response.getInfo().getCurrent_page()+1;
                }
            }
        });
    }

    private void initData() {

         // pid 0 asks for the top-level categories. getTabData uses the same endpoint with a
         // category id to get its sub-tabs.
         HttpEngine.getHomeCompositionTab(0, new BaseObserver<HomeCompositionTabResponse>() {
             @Override
             public void onFail(String message) {
                 ToastUtils.show(message);
             }

             @Override
             public void onSuccess(HomeCompositionTabResponse response) {
                 titleBeans = response.getData();
                 // A null or empty reply leaves the tab bar empty and loads no videos.
                 if(titleBeans!=null && titleBeans.size()>0){
                     initTabLayout(titleBeans);
                     // TabLayout auto-selects the first added tab before the listener below
                     // exists. No selection event fires for it, so the first category's sub-tabs
                     // are requested here.
                     getTabData(titleBeans.get(0).getId());
                 }
             }
         });
         
    }

    private void initTabLayout(List<HomeCompositionTabResponse.DataBean> titleBeans) {
        Log.e("mxyang","initTabLayout");
        // Tabs are added in list order, so a tab's position maps directly to titleBeans.
        for (int i = 0; i < titleBeans.size(); i++) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(titleBeans.get(i).getName()));
        }

        // onTabReselected is empty, so tapping the current category again does not reload.
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pid = titleBeans.get(tab.getPosition()).getId();
                getTabData(pid);
                Log.e("mxyang",""+titleBeans.get(tab.getPosition()).getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Replaces the sub-tab grid with this category's children, marks the first one selected and
     * loads page 1 of its videos. A null or empty reply leaves the previous grid, tabId and video
     * list in place.
     */
    private void getTabData(int pid) {

        HttpEngine.getHomeCompositionTab(pid, new BaseObserver<HomeCompositionTabResponse>() {
            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(HomeCompositionTabResponse response) {

                List<HomeCompositionTabResponse.DataBean> data = response.getData();
                if(data!=null && data.size()>0){
                    // The flag is set before setList, so convert draws the highlight on the first
                    // bind.
                    data.get(0).setSelected(true);
                    tabId = data.get(0).getId();
                    getVideoListData(1,tabId);
                    homeTabAdapter.setList(data);
                }
            }
        });
    }

    private void defaultRequest() {
    }


}
