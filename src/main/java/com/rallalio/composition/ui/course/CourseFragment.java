/*
 * Lists courses grouped into tabs. On init it prepares the WeChat API, then fetches with page 1
 * and id 0 and turns the returned entries into tabs. It then loads the first page of courses for
 * the first tab's id. Selecting a tab reloads page 1 for that id, and load-more pages through the
 * same id using mPageIndex. A tapped course opens CourseDetailActivity with its id and list
 * position. The banner opens the VIP center, or the login sheet when nobody is logged in. The
 * WeChat receiver is unregistered in onDestroyView.
 */
package com.rallalio.composition.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.tabs.TabLayout;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.composition.R;
import com.rallalio.composition.VipCenterActivity;
import com.rallalio.composition.bean.Constants;
import com.rallalio.composition.databinding.FragmentDashboardBinding;
import com.rallalio.composition.login.LoginActivity;
import com.rallalio.composition.util.QqUtils;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.bean.CourseListResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.List;

public class CourseFragment extends BaseFragment<FragmentDashboardBinding> {
    private CourseListAdapter courseListAdapter;
    /**
     * Id of the currently shown tab's entry. It is set for the first tab after the tab list loads
     * and on each tab change, and load-more reads it.
     */
    private int id;
    private List<CourseListResponse.InfoBean.DataBean> titleBeanList;
    LDialog dialog;
    /**
     * Next page for load-more; set to current_page + 1 after each page that is not the last.
     */
    private int mPageIndex = 1;

    @Override
    protected void init() {
        // regToWx must run before any login path uses api, and initRecycleView must create the
        // adapter before initLoadMore configures it. The network callbacks from initData reach the
        // adapter only after these calls finish.
        regToWx();
        initData();
        initRecycleView();
        initLoadMore();
    }

    private void initLoadMore() {
        courseListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        courseListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        courseListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        getCourseVideoList(mPageIndex, id);
    }

    private void initRecycleView() {
        courseListAdapter = new CourseListAdapter();
        binding.recycleView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recycleView.setAdapter(courseListAdapter);
        courseListAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<CourseListResponse.InfoBean.DataBean> data = courseListAdapter.getData();
            // Passes the row's index within the current tab, so the first course of every tab
            // arrives in CourseDetailActivity as position 0.
            CourseDetailActivity.goToCourseDetailActivity(requireActivity(),
                    data.get(position).getId(), position);
        });
        binding.imgBanner.setOnClickListener(v -> {
            // Login state is checked on each tap, so the banner switches to the VIP center right
            // after a login.
            if (!SPUtils.isLogin(requireActivity())) {
                login();
            } else {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }
        });
    }

    private IWXAPI api;
    private BroadcastReceiver wxRefreshReceiver;

    public void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(requireActivity(), Constants.APP_ID, true);

        // 将应用的appId注册到微信
        requireActivity().registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(Constants.APP_ID);
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireActivity().unregisterReceiver(wxRefreshReceiver);
    }

    /**
     * Same bottom login sheet as in CourseDetailActivity. The dialog field lets the click handler
     * dismiss the sheet after starting the chosen login.
     */
    private void login() {
        (dialog = LDialog.newInstance(requireActivity(), R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog lDialog) {
                        switch (view.getId()) {
                            case R.id.wxLogin:
                                wxLogin();
                                dialog.dismiss();
                                break;
                            case R.id.phoneLogin:
                                startActivity(new Intent(requireActivity(), LoginActivity.class));
                                dialog.dismiss();
                                break;
                            case R.id.qqLogin:
                                QqUtils.getInstance().login(requireActivity());
                                dialog.dismiss();
                                break;
                        }
                    }
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin))
                .show();
    }

    public void wxLogin() {
        // Without the WeChat app, a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    private void initData() {
        // The tab list comes from the course-list endpoint with page 1 and id 0. A null or empty
        // result leaves the screen without tabs or courses, and a failure only shows its message.
        HttpEngine.getCourseList(1, 0, new BaseObserver<CourseListResponse>() {
            @Override
            public void onFail(@NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(@NonNull CourseListResponse courseListResponse) {
                titleBeanList = courseListResponse.getInfo().getData();
                if (titleBeanList != null && titleBeanList.size() > 0) {
                    initTabLayout(titleBeanList);
                    // the first tab is selected before the listener exists, so remember its class id for load-more
                    id = titleBeanList.get(0).getId();
                    getCourseVideoList(1, id);
                }
            }
        });
    }

    /**
     * The id parameter shadows the field, so this fetch uses the value passed in. Paging works as
     * in CourseDetailActivity: page 1 replaces the list, later pages append, and the last page
     * ends load-more.
     */
    private void getCourseVideoList(int pager, int id) {
        HttpEngine.getCourseList(pager, id, new BaseObserver<CourseListResponse>() {
            @Override
            public void onSuccess(@NonNull CourseListResponse courseListResponse) {
                if (courseListResponse.getInfo().getCurrent_page() == 1) {
                    courseListAdapter.setList(courseListResponse.getInfo().getData());
                } else {
                    courseListAdapter.addData(courseListResponse.getInfo().getData());
                }
                if (courseListResponse.getInfo().getCurrent_page() == courseListResponse.getInfo().getLast_page()) {
                    courseListAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    courseListAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex = courseListResponse.getInfo().getCurrent_page() + 1;
                }
            }

            @Override
            public void onFail(@NonNull String message) {
                // Marks the page failed, so load-more offers to ask for the same page again.
                courseListAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    private void initTabLayout(List<CourseListResponse.InfoBean.DataBean> dataBeanList) {
        // Tabs are added in response order, so a tab's position indexes the same entry in
        // dataBeanList.
        for (int i = 0, length = dataBeanList.size(); i < length; i++) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(dataBeanList.get(i).getName()));
        }
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Updates the shared id before fetching page 1, so later load-more calls page
                // through the newly selected tab.
                id = dataBeanList.get(tab.getPosition()).getId();
                Log.e("CourseFragment", id + "");
                getCourseVideoList(1, id);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //do nothing
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //do nothing
            }
        });
    }

}
