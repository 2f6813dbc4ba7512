/*
 * Shows the user's account page. init registers for EventBus, creates the WeChat API handle, sets
 * the switch icons and the channel-dependent rows, loads the agreement links and support text, and
 * wires the click listeners. onResume redraws the header from the SPUtils login state each time
 * the page returns. Login starts from a bottom dialog offering WeChat, phone or QQ. A
 * LoginResponse posted on EventBus then marks the header as logged in and fetches user info, which
 * fills in the name, avatar, VIP expiry and support text. The ad and recommendation switches keep
 * their state both in fields and in SPUtils.
 */
package com.rallalio.composition.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.liys.dialoglib.LDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.composition.H5Activity;
import com.rallalio.composition.R;
import com.rallalio.composition.VipCenterActivity;
import com.rallalio.composition.databinding.FragmentMineBinding;
import com.rallalio.composition.dialog.CustomerDialog;
import com.rallalio.composition.login.LoginActivity;
import com.rallalio.composition.util.AppUtils;
import com.rallalio.composition.util.BuildConfigUtil;
import com.rallalio.composition.util.QqUtils;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose views come from FragmentMineBinding through BaseFragment; init is its setup
 * override.
 */
public class MineFragment extends BaseFragment<FragmentMineBinding> {

    /**
     * Created in regToWx and used by both wxLogin and the refresh receiver, so regToWx must run
     * before either of them.
     */
    private IWXAPI api;
    /**
     * Kept so onDestroyView can unregister the same receiver instance that regToWx registered.
     */
    private BroadcastReceiver wxRefreshReceiver;

    /**
     * Mirrors SPUtils.isAdShow: true draws slide_close on imgSlide and false draws slide_open.
     * tuiJianIsShow maps to tuiJianSlide the same way.
     */
    private boolean adIsShow = true;//广告是否显示

    private boolean tuiJianIsShow = true;//推荐是否显示

    /**
     * Built anew on every login() call and held in a field so the dialog's click callback can
     * dismiss it.
     */
    LDialog dialog;
    /**
     * Filled by getAgreementInfo and null until that request succeeds, so a tap before then passes
     * null to H5Activity.
     */
    private String userAgreement;
    private String privacyPolicy;

    @Override
    protected void init() {
        // Pairs with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so init must run once per view.
        EventBus.getDefault().register(this);
        Linkify.addLinks(binding.linkTv, Linkify.ALL);
        // Creates api before any click can reach wxLogin.
        regToWx();
        initView();
        checkShow();
        checkMoveADIsShow();
        getAgreementInfo();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the page, for example after LoginActivity closes, so the header
        // follows the stored login state rather than only the last event.
        if (SPUtils.isLogin(requireActivity())) {
            binding.tvUserName.setText(SPUtils.getUserName(requireActivity()));
            // The header opens the login dialog only while logged out.
            binding.topView.setClickable(false);
            binding.loginOutLayout.setVisibility(View.VISIBLE);
            getUserInfo();
        } else {
            binding.tvUserName.setText("未登录");
            binding.topView.setClickable(true);
            binding.loginOutLayout.setVisibility(View.INVISIBLE);
            Glide.with(this).load(R.mipmap.ic_launcher).into(binding.userIcon);
        }
    }

    /**
     * The page leaves EventBus and WeChat's refresh with its views, so a page of a recreated
     * activity gets no events.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        requireActivity().unregisterReceiver(wxRefreshReceiver);
    }

    private void checkShow() {
        // Reads the stored switch values so the icons match what the switch listeners last saved.
        adIsShow = SPUtils.isAdShow(requireActivity());
        if (adIsShow) {
            binding.imgSlide.setImageResource(R.mipmap.slide_close);
        } else {
            binding.imgSlide.setImageResource(R.mipmap.slide_open);
        }
        tuiJianIsShow = SPUtils.isTuiJianShow(requireActivity());
        if (tuiJianIsShow) {
            binding.tuiJianSlide.setImageResource(R.mipmap.slide_close);
        } else {
            binding.tuiJianSlide.setImageResource(R.mipmap.slide_open);
        }
    }

    private void checkMoveADIsShow() {
        if (BuildConfigUtil.isShowTime()) {
            binding.vipRemoveAd.setVisibility(View.VISIBLE);
        } else {
            binding.vipRemoveAd.setVisibility(View.GONE);
        }

        // The recommendation row is shown only for the vivo channel, matched ignoring case; other
        // channels use GONE so the row takes no space.
        if (WalleChannelReader.getChannel(requireActivity()).equalsIgnoreCase("vivo")) {
            binding.tuiJianLayout.setVisibility(View.VISIBLE);
        } else {
            binding.tuiJianLayout.setVisibility(View.GONE);
        }

    }

    private void initView() {
        binding.versionTv.setText("V24.06.12");
    }

    private void initListener() {
        //隐私政策
        binding.proviceLayout.setOnClickListener(v -> {
            // Opens the privacy page only when a connection exists; the URL comes from the
            // agreement request.
            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            H5Activity.startH5Activity(requireActivity(),"隐私政策", privacyPolicy);
        });

        //注销账号
        binding.cancellation.setOnClickListener(v -> showReleaseDialog());

        //用户协议
        binding.customerLayout.setOnClickListener(v -> {
            if (!NetWorkUtil.currentNetConn(requireActivity())) {
                ToastUtils.show("请确认网络连接");
                return;
            }
            H5Activity.startH5Activity(requireActivity(),"用户协议", userAgreement);
        });

        //联系客服
        binding.contactService.setOnClickListener(v -> {
            // Vibrates for 200 ms, then copies the support number. If customerTv holds "QQ:12345",
            // substring(3) drops the three-character "QQ:" prefix and copies "12345".
            Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
            String copyTxt = binding.customerTv.getText().toString();
            if (!TextUtils.isEmpty(copyTxt)) {
                AppUtils.copyTxt(requireActivity(), copyTxt.substring(3, copyTxt.length()));
                Toast.makeText(requireActivity(), "复制成功", Toast.LENGTH_LONG).show();
            }
        });

        //登录
        binding.topView.setOnClickListener(v -> {
            login();
        });

        //退出登录
        binding.loginOutLayout.setOnClickListener(v -> {
            showLoginOutDialog();

        });

        //点击VIP中心
        binding.vipLayout.setOnClickListener(v -> {
            // A logged-out tap opens the login dialog instead of the VIP center.
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            startActivity(new Intent(requireActivity(), VipCenterActivity.class));
        });
        //去除广告
        binding.vipRemoveAd.setOnClickListener(v -> {
            if (SPUtils.isLogin(requireActivity())) {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            } else {
                login();
            }
        });

        //广告开关
        binding.imgSlide.setOnClickListener(v -> {
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            // Only VIPs may flip the ad switch; others are sent to the VIP center. Each tap
            // inverts adIsShow, swaps the icon and saves the value, so true becomes false and
            // shows slide_open.
            if (SPUtils.isVip(requireActivity())) {
                if (adIsShow) {
                    binding.imgSlide.setImageResource(R.mipmap.slide_open);
                    adIsShow = false;
                } else {
                    binding.imgSlide.setImageResource(R.mipmap.slide_close);
                    adIsShow = true;
                }
                SPUtils.setAdShow(requireActivity(), adIsShow);
            } else {
                startActivity(new Intent(requireActivity(), VipCenterActivity.class));
            }

        });
        //推荐开关
        binding.tuiJianSlide.setOnClickListener(v -> {
            // Needs login but not VIP status; toggles and saves the same way as the ad switch.
            if (!SPUtils.isLogin(requireActivity())) {
                login();
                return;
            }
            if (tuiJianIsShow) {
                binding.tuiJianSlide.setImageResource(R.mipmap.slide_open);
                tuiJianIsShow = false;
            } else {
                binding.tuiJianSlide.setImageResource(R.mipmap.slide_close);
                tuiJianIsShow = true;
            }
            SPUtils.setTuiJianShow(requireActivity(), tuiJianIsShow);
        });
    }

    private void showLoginOutDialog() {
        // Only the confirm button calls loginOut, and it dismisses the dialog first.
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setContent("确认退出登陆?");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("确认");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                customerDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                customerDialog.dismissAllowingStateLoss();
                loginOut();
            }
        });
        customerDialog.show(getParentFragmentManager(), "loginOut");
    }

    private void showReleaseDialog() {
        // Built the same way as the log-out dialog and shown under the same tag; confirming runs
        // loginOut and then shows a success toast.
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setContent("确认注销账号?");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("确认");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                customerDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                customerDialog.dismissAllowingStateLoss();
                loginOut();
                ToastUtils.show("注销成功");
            }
        });
        customerDialog.show(getParentFragmentManager(), "loginOut");
    }

    private void getAgreementInfo() {
        // The two requests are independent, and a failure of either shows its message as a toast.
        // This one stores the two URLs used by the link rows.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onFail(String errMessage) {
                ToastUtils.show(errMessage);
            }

            @Override
            public void onSuccess(AgreeMentResponse response) {
                userAgreement =response.getUser_agreement();
                privacyPolicy =response.getPrivacy_policy();
            }
        });

        HttpEngine.getCustomerService(new BaseObserver<CustomerServiceResponse>() {
            @Override
            public void onFail(String errMessage) {
                ToastUtils.show(errMessage);
            }

            @Override
            public void onSuccess(CustomerServiceResponse response) {
                // Sets the support text only when the server returns a value, with a "QQ:" prefix
                // that the copy handler's substring(3) removes.
                if (!TextUtils.isEmpty(response.getInfo())){
                    binding.customerTv.setText("QQ:"+response.getInfo());
                }
            }
        });
    }

    public void regToWx() {
        api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WX_APP_ID", true);
        // The receiver registers the app with the WeChat API again whenever the WeChat refresh
        // broadcast arrives; the assignment inside the call keeps the instance for unregistering.
        requireActivity().registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    private void login() {
        // Listens only to the three ids passed as trailing arguments; each choice starts its own
        // login flow and then dismisses the dialog.
        dialog = LDialog.newInstance(requireActivity(), R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {

                    @Override
                    public void onClick(View v, LDialog lDialog) {

                        switch (v.getId()) {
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
                }, R.id.wxLogin, R.id.phoneLogin,R.id.qqLogin);
        dialog.show();
    }


    public void wxLogin() {
        // Without the WeChat client installed, the request cannot be sent, so the user gets a
        // toast and nothing else happens.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(requireActivity(), "您还未安装微信客户端！", Toast.LENGTH_LONG).show();
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();

        // Requests the user-info scope; this page learns of a completed login only through
        // receiveLoginInfo.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Runs on the main thread because it updates views. It does not set the user name; getUserInfo
     * does that on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginInfo(LoginResponse loginResponse) {
        ToastUtils.show("登陆成功");
        binding.topView.setClickable(false);
        binding.loginOutLayout.setVisibility(View.VISIBLE);
        getUserInfo();
    }

    private void getUserInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                binding.tvUserName.setText(response.getUsername());
                // Stores the VIP flag so the ad switch's isVip check sees the current value.
                SPUtils.setVip(requireActivity(), response.getIs_vip());
                // A non-zero is_vip means VIP. The expiry is shown only when its text is present,
                // formatted from vip_due_time with "到期" appended; for non-VIPs the row is hidden.
                if (response.getIs_vip() != 0) {
                    if (response.getVip_due_time_text() != null && !TextUtils.isEmpty(response.getVip_due_time_text())) {
                        binding.tvExpiresTime.setVisibility(View.VISIBLE);
                        binding.tvExpiresTime.setText(AppUtils.formatTime(response.getVip_due_time()) + "到期");
                    }
                } else {
                    binding.tvExpiresTime.setVisibility(View.INVISIBLE);
                }
                // Replaces the support text from getCustomerService with the account's value,
                // using the same "QQ:" prefix.
                binding.customerTv.setText("QQ:"+response.getCustomer_service());
                Glide.with(requireActivity()).load(response.getAvatar()).into(binding.userIcon);
            }

            @Override
            public void onFail(String errMessage) {

            }
        });
    }

    private void loginOut() {
        // Clears the stored user, then resets the header to the logged-out look that onResume
        // uses, and also hides the expiry row.
        SPUtils.clearUser(requireActivity());
        binding.tvUserName.setText("未登录");
        binding.topView.setClickable(true);
        binding.loginOutLayout.setVisibility(View.INVISIBLE);
        binding.tvExpiresTime.setVisibility(View.INVISIBLE);
        Glide.with(requireActivity()).load(R.mipmap.ic_launcher).into(binding.userIcon);

    }


}
