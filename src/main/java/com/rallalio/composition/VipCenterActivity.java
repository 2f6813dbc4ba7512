/*
 * Sells VIP tiers: initData starts three independent requests, for the tier list, the payment
 * methods the server offers and the user's VIP state, and each answer fills its own part of the
 * screen. Tapping a tier or a method only records the choice in selectedBean and payType. pay
 * reads both, asks the server for an order and hands it to WeChat or Alipay. Both payment routes
 * end in getUserInfo, which also stores the VIP flag that onBackPressed checks. The activity
 * registers with EventBus in initData and unregisters in onDestroy, because the WeChat result
 * arrives as an event rather than a callback.
 */
package com.rallalio.composition;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.rallalio.composition.adapter.VipDetailAdapter;
import com.rallalio.composition.bean.Constants;
import com.rallalio.composition.databinding.ActivityVipCenterBinding;
import com.rallalio.composition.dialog.NoVipTipsDialog;
import com.rallalio.composition.util.AppUtils;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.bean.WxPaySuccess;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;

/**
 * VIP tiers and payment. A tier is chosen in the list and paid with WeChat or Alipay, whichever
 * get-pay-type offers; a finished payment refreshes the user's VIP state from the server.
 */
public class VipCenterActivity extends BaseActivity<ActivityVipCenterBinding> {
    /**
     * These are compared with PayType.getType and stored in payType, so they must equal the
     * strings the server sends.
     */
    private static final String WECHAT = "wechat";
    private static final String ALIPAY = "alipay";

    private VipDetailAdapter vipDetailAdapter;
    /**
     * Stays null until the tier list arrives with at least one entry; while it is null pay does
     * nothing.
     */
    private PayConfigResponse.InfoBean selectedBean;
    /**
     * Starts as WeChat, so a pay tap before get-pay-type answers still has a method.
     */
    private String payType = WECHAT;
    /**
     * Built with Constants.APP_ID; each PayReq is sent through it, while the request's own appId
     * comes from the server answer.
     */
    private IWXAPI api;

    @Override
    protected void initData() {
        // Registered before any request starts so onWxPaySuccess can receive events; onDestroy
        // removes it again.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        vipDetailAdapter = new VipDetailAdapter();
        // Three tiers per row.
        binding.recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recycleView.setAdapter(vipDetailAdapter);
        vipDetailAdapter.setOnItemClickListener((adapter, view, position) -> selectTier(position));
        binding.wechatLayout.setOnClickListener(view -> selectPayType(WECHAT));
        binding.aliLayout.setOnClickListener(view -> selectPayType(ALIPAY));
        binding.tvPay.setOnClickListener(view -> pay());
        binding.imgBack.setOnClickListener(view -> onBackPressed());
        // The answers may arrive in any order, and each callback updates only its own views and
        // fields.
        getPayConfig();
        getPayType();
        getUserInfo();
    }

    private void getPayConfig() {
        HttpEngine.getPayConfig(new MyObserver<PayConfigResponse>(this) {
            @Override
            public void onSuccess(PayConfigResponse response) {
                // setList replaces the adapter data. The first tier is then preselected so
                // selectedBean and the price labels are set before the user taps.
                vipDetailAdapter.setList(response.getInfo());
                // Keeps selectTier from indexing an empty list when the server sends no tiers.
                if (!vipDetailAdapter.getData().isEmpty()) {
                    selectTier(0);
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void getPayType() {
        HttpEngine.getPayType(new BaseObserver<List<PayType>>() {
            @Override
            public void onSuccess(List<PayType> response) {
                // OR-ing over every entry makes order and duplicates harmless; for example
                // [alipay, wechat, alipay] gives true for both.
                boolean hasWx = false;
                boolean hasAli = false;
                for (PayType type : response) {
                    hasWx |= WECHAT.equals(type.getType());
                    hasAli |= ALIPAY.equals(type.getType());
                }
                // The adapter receives the same two flags and is redrawn with them.
                vipDetailAdapter.setHasWx(hasWx);
                vipDetailAdapter.setHasAli(hasAli);
                vipDetailAdapter.notifyDataSetChanged();
                binding.wechatLayout.setVisibility(hasWx ? View.VISIBLE : View.GONE);
                binding.aliLayout.setVisibility(hasAli ? View.VISIBLE : View.GONE);
                // WeChat is chosen when it is offered; otherwise Alipay is selected, even when the
                // list contains neither method.
                selectPayType(hasWx ? WECHAT : ALIPAY);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Marks the tier at position as the only selected one and shows its name and prices.
     */
    private void selectTier(int position) {
        // The selected flags are stored in the adapter's own beans, so they survive redraws.
        // Exactly one bean ends up true; for example position 2 in four tiers gives false, false,
        // true, false.
        List<PayConfigResponse.InfoBean> data = vipDetailAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(i == position);
        }
        vipDetailAdapter.notifyDataSetChanged();
        // position must be a valid index; getPayConfig calls this only with 0 and only on a
        // non-empty list.
        selectedBean = data.get(position);
        binding.tvRechargeLevel.setText(selectedBean.getName());
        binding.tvWechatAmount.setText(selectedBean.getWechat_amount());
        binding.tvAliAmount.setText(selectedBean.getAlipay_amount());
    }

    private void selectPayType(String type) {
        payType = type;
        // INVISIBLE keeps the space of the hidden check mark, so the rows do not shift when the
        // choice changes.
        binding.wechatSelected.setVisibility(WECHAT.equals(type) ? View.VISIBLE : View.INVISIBLE);
        binding.aliSelected.setVisibility(ALIPAY.equals(type) ? View.VISIBLE : View.INVISIBLE);
    }

    private void pay() {
        // No tier has loaded yet, so there is nothing to pay for.
        if (selectedBean == null) {
            return;
        }
        if (WECHAT.equals(payType)) {
            // Each method sends the chosen tier's price for that method, together with the tier
            // id.
            HttpEngine.pay(selectedBean.getWechat_amount(), selectedBean.getId(), new MyObserver<WeChartPayResponse>(this) {
                @Override
                public void onSuccess(WeChartPayResponse response) {
                    // WeChat takes the order from here and answers WXPayEntryActivity.
                    PayReq req = new PayReq();
                    req.appId = response.getAppid();
                    req.partnerId = response.getPartnerid();
                    req.prepayId = response.getPrepayid();
                    req.packageValue = response.getPackage_value();
                    req.nonceStr = response.getNoncestr();
                    req.timeStamp = response.getTimestamp();
                    req.sign = response.getSign();
                    // The outcome does not come back here; a success reaches onWxPaySuccess as a
                    // WxPaySuccess event.
                    api.sendReq(req);
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.show(message);
                }
            });
        } else {
            // The server's order string is passed to the Alipay client unchanged.
            HttpEngine.aliPay(selectedBean.getAlipay_amount(), selectedBean.getId(), new MyObserver<AliPayResponse>(this) {
                @Override
                public void onSuccess(AliPayResponse response) {
                    aliPay(response.getOrder_info());
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.show(message);
                }
            });
        }
    }

    /**
     * The Alipay client blocks while it pays, so it runs off the main thread; "9000" is a paid
     * order.
     */
    private void aliPay(String orderInfo) {
        new Thread(() -> {
            // payV2 holds this worker thread until the user finishes or leaves the Alipay client.
            Map<String, String> result = new PayTask(VipCenterActivity.this).payV2(orderInfo, true);
            // Toasts and the follow-up user-info request go back to the main thread.
            runOnUiThread(() -> {
                // Every other status, including a missing resultStatus key, counts as unfinished.
                if ("9000".equals(result.get("resultStatus"))) {
                    ToastUtils.show("支付成功");
                    getUserInfo();
                } else {
                    ToastUtils.show("支付未完成");
                }
            });
        }).start();
    }

    /**
     * MAIN runs the handler on the UI thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPaySuccess(WxPaySuccess wxPaySuccess) {
        getUserInfo();
    }

    private void getUserInfo() {
        // Runs at start and after each successful payment. Failures are ignored, so the labels
        // keep their last text.
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(@NonNull UserInfoResponse response) {
                // The flag is stored first so that a later onBackPressed sees the new state.
                SPUtils.setVip(VipCenterActivity.this, response.getIs_vip());
                // Any non-zero is_vip counts as VIP; the due time goes through AppUtils.formatTime
                // before "到期" is appended.
                if (response.getIs_vip() != 0) {
                    binding.tvVipLevel.setText("VIP会员");
                    binding.mTvExpiredTime.setText(AppUtils.formatTime(response.getVip_due_time()) + "到期");
                } else {
                    binding.tvVipLevel.setText("普通用户");
                    binding.mTvExpiredTime.setText("未开通会员");
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * A user who is not VIP is asked to stay: cancel leaves, sure keeps the page.
     */
    @Override
    public void onBackPressed() {
        // This reads the stored flag, which holds the last getUserInfo answer or whatever was
        // stored before this page opened.
        if (SPUtils.isVip(this)) {
            super.onBackPressed();
            return;
        }
        NoVipTipsDialog noVipTipsDialog = new NoVipTipsDialog();
        noVipTipsDialog.setDialogClickInterface(new NoVipTipsDialog.DialogClickInterface() {
            @Override
            public void cancelIsClick() {
                finish();
            }

            @Override
            public void sureIsClick() {
            }
        });
        noVipTipsDialog.show(getSupportFragmentManager(), "noVip");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it EventBus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
