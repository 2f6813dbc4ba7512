/*
 * Drives phone-number login with an SMS code. init starts the request for the agreement URLs,
 * builds the clickable consent sentence and wires the buttons. The code button validates the
 * number and passes this fragment to PhoneLoginCodeObserver, which calls startCountDown once the
 * code is sent. The login button checks the number, the code and the consent flag. On success it
 * stores the session through SPUtils, posts a LoginResponse event and finishes the host activity.
 */
package com.rallalio.composition.login;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.rallalio.composition.H5Activity;
import com.rallalio.composition.R;
import com.rallalio.composition.databinding.FragmentPhoneLoginBinding;
import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PhoneLoginResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginFragment extends BaseFragment<FragmentPhoneLoginBinding> {

    /**
     * Both URLs are filled in later by getAgreementInfo's reply. They stay null until that reply
     * arrives, and also if it fails. The link spans read them only when clicked, so a click before
     * then passes null to H5Activity.
     */
    private String privacyPolicy;
    private String userAgreement;
    /**
     * Held so the timer can be cancelled. It is null until the first code is sent.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void init() {
        // The agreement request only needs to finish before a link is clicked, not before the
        // spans are built, because the spans read the fields at click time.
        getAgreementInfo();
        initAgreeMent();
        initListener();
    }

    /**
     * Started by PhoneLoginCodeObserver once the code is sent. It runs 60 s in 1 s ticks. Integer
     * division truncates, so 45,600 ms left shows 45. Each call cancels the running timer, if any,
     * and starts a new one; leaving the page cancels it too.
     */
    void startCountDown() {
        /*
         * millisInFuture: 总时长,计时的时间
         * countDownInterval：表示间隔,会触发onTick的调用. 就是每隔countDownInterval调用一次onTick
         */
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            //这个方法是每间隔countDownInterval调用一次
            @Override
            public void onTick(long millisUntilFinished) {
                binding.getCodeTv.setText("还剩" + millisUntilFinished / 1000 + "秒");
            }
            //计时结束后回调
            @Override
            public void onFinish() {
                // Replaces the seconds display once the 60 s run out.
                binding.getCodeTv.setText("获取!!!");
            }
        };
        //启动倒计时
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer callbacks write to binding, so ticks are stopped once the view is torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Builds the consent sentence: a lead-in, the app name, then the two bracketed links joined by
     * a connective. Each link's range is read from the builder length just before and just after
     * its append. For example, if 12 characters precede 《用户协议》, its span covers 12 to 18.
     */
    private void initAgreeMent() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意");

        spannableStringBuilder.append(getString(R.string.app_name));

        int userAgreementStart = spannableStringBuilder.length();
        spannableStringBuilder.append("《用户协议》");
        int userAgreementEnd = spannableStringBuilder.length();
        // EXCLUSIVE_EXCLUSIVE keeps text appended right after the link (the connective) out of the
        // clickable range.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Connectivity is checked at click time. With no connection the link only shows a
                // toast and the page stays put.
                if (!NetWorkUtil.currentNetConn(requireActivity())) {
                    ToastUtils.show("请确认网络连接");
                } else {
                    H5Activity.startH5Activity(requireActivity(), "用户协议", userAgreement);
                }
            }
        }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), userAgreementStart, userAgreementEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append("和");

        int privacyPolicyStart = spannableStringBuilder.length();
        spannableStringBuilder.append("《隐私协议》");
        int privacyPolicyEnd = spannableStringBuilder.length();

        // The privacy link is measured after the connective, so its span covers only the bracketed
        // title.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!NetWorkUtil.currentNetConn(requireActivity())) {
                    ToastUtils.show("请确认网络连接");
                } else {
                    H5Activity.startH5Activity(requireActivity(), "隐私协议", privacyPolicy);
                }
            }
        }, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), privacyPolicyStart, privacyPolicyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes touches on the text to ClickableSpan.onClick. Without it the
        // spans render but clicks do nothing.
        binding.userTipsTv.setText(spannableStringBuilder);
        //确保链接可以打开
        binding.userTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Failures are ignored without any message, which leaves both URLs null.
     */
    private void getAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onFail(String message) {

            }

            @Override
            public void onSuccess(AgreeMentResponse response) {
                privacyPolicy = response.getPrivacy_policy();
                userAgreement = response.getUser_agreement();
            }
        });

    }

    private void initListener() {
        // Consent is kept in the view's selected state, not a checked state. The login button
        // reads the same isSelected flag.
        binding.agreeCheck.setOnClickListener(view -> binding.agreeCheck.setSelected(!binding.agreeCheck.isSelected()));
        binding.getCodeTv.setOnClickListener(view -> {
            // TextUtils.isEmpty treats both null and zero-length text as empty.
            if (TextUtils.isEmpty(binding.phoneEdit.getText())) {
                ToastUtils.show("请输入手机号");
                return;
            }
            // Only the length is checked. Exactly 11 characters passes, so 10 or 12 are rejected,
            // but the characters themselves are not inspected.
            if (binding.phoneEdit.getText().toString().length() != 11) {
                ToastUtils.show("请输入正确手机号");
                return;
            }

            // The observer keeps this fragment so that its success callback can start the
            // countdown.
            HttpEngine.getCode(binding.phoneEdit.getText().toString(), new PhoneLoginCodeObserver(this, requireActivity()));
        });

        binding.loginTv.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.phoneEdit.getText().toString())) {
                ToastUtils.show("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(binding.codeEdit.getText().toString())) {
                ToastUtils.show("请输入验证码");
                return;
            }
            // Consent is checked last, so a missing phone number or code is reported first.
            if (!binding.agreeCheck.isSelected()) {
                ToastUtils.show("请同意相关用户协议");
                return;
            }

            // At login the phone number is checked only for emptiness, not for its 11-character
            // length.
            HttpEngine.phoneLogin(binding.phoneEdit.getText().toString(), binding.codeEdit.getText().toString(), new MyObserver<PhoneLoginResponse>(requireActivity()) {
                @Override
                public void onSuccess(PhoneLoginResponse response) {
                    ToastUtils.show("登陆成功");
                    // The login is saved before the event is posted, so a subscriber reading the
                    // stored login values on delivery sees the new ones.
                    saveLoginUser(response);
                    EventBus.getDefault().post(new LoginResponse());
                    // Closes the whole host activity, not just this fragment.
                    requireActivity().finish();
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.show(message);
                }
            });

        });
    }

    /**
     * Persists the session as four SPUtils values. The reply's getClient() must be non-null, or
     * the uid line throws.
     */
    private void saveLoginUser(PhoneLoginResponse loginResponse) {
        SPUtils.setHasLogin(requireActivity(), true);
        SPUtils.setAccessToken(requireActivity(),loginResponse.getAccess_token());
        SPUtils.setUid(requireActivity(),loginResponse.getClient().getId());
        SPUtils.setVip(requireActivity(),loginResponse.getClient().getIs_vip());
    }
}
