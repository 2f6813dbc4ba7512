/*
 * Shows one course's videos in a list under a video player, fetching them page by page for the
 * course id passed in the starting intent. initData prepares the WeChat API, reads the intent,
 * builds the adapter and wires the tap and load-more handlers. A tap plays the video for a VIP
 * user, and for anyone else only when it is the first video of the course at list position 0.
 * Otherwise a dialog offers the VIP center, or a bottom login sheet (WeChat, phone, QQ) when
 * nobody is logged in. The player pauses and resumes with the activity, and both it and the WeChat
 * receiver are released in onDestroy.
 */
package com.rallalio.composition.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.composition.R;
import com.rallalio.composition.VipCenterActivity;
import com.rallalio.composition.bean.Constants;
import com.rallalio.composition.databinding.ActivityCourseDetailBinding;
import com.rallalio.composition.dialog.CustomerDialog;
import com.rallalio.composition.login.LoginActivity;
import com.rallalio.composition.util.QqUtils;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.bean.CourseVideoListResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;

public class CourseDetailActivity extends BaseActivity<ActivityCourseDetailBinding> {
    private CourseDetailAdapter courseDetailAdapter;
    private int id;
    /**
     * Index the course had in the course list, taken from the "position" extra. Only 0, paired
     * with video 0, allows free playback, and the adapter gets the same value to hide the VIP
     * badge.
     */
    private int coursePosition;
    LDialog dialog;
    /**
     * Next page for load-more to fetch. requestData sets it to current_page + 1 after each page
     * that is not the last, so a response with current_page 2 makes it 3.
     */
    private int mPageIndex = 1;

    /**
     * Puts the two extras that initDetailData reads back; "position" is the tapped course's index
     * in the caller's list.
     */
    public static void goToCourseDetailActivity(Context context, int id, int position) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Order matters: regToWx creates api before any login path can use it. initDetailData sets
        // coursePosition before initRecycleView passes it to the adapter constructor. The listener
        // and load-more steps need the adapter to exist.
        regToWx();
        initDetailData();
        initRecycleView();
        initListener();
        initLoadMore();


    }

    private void initLoadMore() {
        courseDetailAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Fetches the next page automatically as the list nears its end, and also when the first
        // page is too short to fill the screen.
        courseDetailAdapter.getLoadMoreModule().setAutoLoadMore(true);
        courseDetailAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        requestData(mPageIndex);
    }

    private void initListener() {
        courseDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A VIP user can play any item; the flag is read from SPUtils on every tap, so a
                // new membership applies at once.
                if (SPUtils.isVip(CourseDetailActivity.this)) {
                    playVideo(position);
                } else {
                    //非会员，仅允许播放第一个视频
                    if (coursePosition == 0 && position == 0) {
                        playVideo(position);
                    } else {
                        showNoVipDialog();
                    }
                }
            }
        });
    }

    private void showNoVipDialog() {
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setContent("开通会员可以无限浏览哦");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("开通");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                customerDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                // A logged-in user is sent to the VIP center. Otherwise the login sheet opens and
                // this dialog stays shown under it.
                if (SPUtils.isLogin(CourseDetailActivity.this)) {
                    customerDialog.dismissAllowingStateLoss();
                    startActivity(new Intent(CourseDetailActivity.this, VipCenterActivity.class));
                } else {
                    login();
                }

            }
        });
        customerDialog.show(getSupportFragmentManager(), "show");
    }

    /**
     * Marks the tapped item as playing and every other item as not playing, starts the player with
     * that item's URL and title, then redraws all rows so the adapter moves the playing indicator.
     */
    private void playVideo(int position) {
        List<CourseVideoListResponse.InfoBean.DataBean> data = courseDetailAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (i != position) {
                data.get(i).setPlaying(false);
            } else {
                data.get(i).setPlaying(true);
                playVideo(data.get(i).getUrl(), data.get(i).getTitle());
            }
        }
        courseDetailAdapter.notifyDataSetChanged();
    }

    private void initRecycleView() {
        courseDetailAdapter = new CourseDetailAdapter(coursePosition);
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        binding.recycleView.setAdapter(courseDetailAdapter);
    }

    /**
     * Builds a new controller on each call and replaces the player's previous one, so the title
     * overlay always matches the current video.
     */
    private void playVideo(String videoPath, String title) {
        binding.videoPlayer.setUrl(videoPath);
        //创建控制器
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(title, false);
        binding.videoPlayer.setVideoController(controller); //设置控制器
        binding.videoPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback while the activity is not in the foreground; onResume continues it.
        binding.videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released when the activity is destroyed, and WeChat's refresh is left.
        binding.videoPlayer.release();
        unregisterReceiver(wxRefreshReceiver);
    }

    private void initDetailData() {
        // The id defaults to 0 when the extra is missing, but the first page is requested only
        // when the extra is present.
        if (getIntent().hasExtra("id")) {
            id = getIntent().getIntExtra("id", 0);
            requestData(1);
        }
        if (getIntent().hasExtra("position")) {
            coursePosition = getIntent().getIntExtra("position", 0);
        }

    }

    /**
     * Page 1 replaces the list and any later page is appended. When current_page equals last_page,
     * load-more is ended. Otherwise it is re-armed and mPageIndex advances. Example: with
     * last_page 3, page 1 sets mPageIndex to 2, and page 3 ends loading with mPageIndex left at 3.
     */
    private void requestData(int pager) {
        HttpEngine.getCourseVideoList(pager, id, new BaseObserver<CourseVideoListResponse>() {
            @Override
            public void onSuccess(@NonNull CourseVideoListResponse courseVideoListResponse) {
                if (courseVideoListResponse.getInfo().getCurrent_page() == 1) {
                    courseDetailAdapter.setList(courseVideoListResponse.getInfo().getData());
                } else {
                    courseDetailAdapter.addData(courseVideoListResponse.getInfo().getData());
                }
                if (courseVideoListResponse.getInfo().getCurrent_page() == courseVideoListResponse.getInfo().getLast_page()) {
                    courseDetailAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    courseDetailAdapter.getLoadMoreModule().loadMoreComplete();
                    mPageIndex = courseVideoListResponse.getInfo().getCurrent_page() + 1;
                }
            }

            @Override
            public void onFail(@NonNull String message) {
                // Marks the page failed, so load-more offers to ask for the same page again.
                courseDetailAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The player gets back first, and the exit dialog appears only when it reports not
        // handling it. super.onBackPressed is never called, so the activity can close on back only
        // through the dialog's confirm button.
        if (!binding.videoPlayer.onBackPressed()) {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setContent("正在学习视频,确认要退出吗?");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("确定");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                customerDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                // Confirming closes the activity directly; no other step runs before finish.
                finish();
            }
        });
        customerDialog.show(getSupportFragmentManager(), "aa");
    }

    /**
     * Created in regToWx and later used by wxLogin to check for WeChat and send the auth request.
     */
    private IWXAPI api;
    private BroadcastReceiver wxRefreshReceiver;

    /**
     * Registers with WeChat now, and again whenever WeChat broadcasts its refresh action until the
     * activity is destroyed.
     */
    public void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);

        // 将应用的appId注册到微信
        registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(Constants.APP_ID);
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    /**
     * The result of the chain is assigned to dialog, so the click handler can dismiss the sheet
     * after starting the chosen login. Only the three listed view ids are given the listener.
     */
    private void login() {
        (dialog = LDialog.newInstance(this, R.layout.login_dialog)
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
                                startActivity(new Intent(CourseDetailActivity.this, LoginActivity.class));
                                dialog.dismiss();
                                break;
                            case R.id.qqLogin:
                                QqUtils.getInstance().login(CourseDetailActivity.this);
                                dialog.dismiss();
                                break;
                        }
                    }
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin))
                .show();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to QqUtils so a QQ login started from the sheet can
        // receive its answer.
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    public void wxLogin() {
        // Without the WeChat app, a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }
        // Asks WeChat for user-info authorization. The state string is sent with the request and
        // can be matched against the response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
