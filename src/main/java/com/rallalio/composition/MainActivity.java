/*
 * Hosts the bottom-navigation screens through a custom keep-state navigator and fetches the
 * agreement texts in the background. On the first launch it shows a consent dialog whose two
 * linked titles open those texts in H5Activity. Declining the dialog closes the app, and agreeing
 * clears the first-open flag. It also loads a dialog ad over the window, exits on a second back
 * press within two seconds and forwards activity results to QqUtils for QQ login.
 */
package com.rallalio.composition;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.composition.dialog.UserAgreementDialog;
import com.rallalio.composition.util.AdView;
import com.rallalio.composition.util.MyKeepStateNavigator;
import com.rallalio.composition.util.QqUtils;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

public class MainActivity extends AppCompatActivity {

    /**
     * Starts at 0, so the first back press is always far enough from it to show the hint.
     */
    private long firstTime = 0;
    private UserAgreementDialog userAgreementDialog;

    /**
     * Filled only when getAgreementInfo succeeds, and passed to H5Activity for the privacy-policy
     * link, so a tap before the reply, or after a failed one, passes null.
     */
    private String privacyPolicy;

    private String userAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // 使用自定义的 MyKeepStateNavigator 作为导航器
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavHostFragment currentFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        MyKeepStateNavigator navigator = new MyKeepStateNavigator(this, currentFragment.getChildFragmentManager(), R.id.nav_host_fragment);
        // Registered before setGraph, because setGraph navigates to the start destination at once
        // and that first navigation must already use the custom navigator.
        navController.getNavigatorProvider().addNavigator(navigator);
        navController.setGraph(R.navigation.mobile_navigation);
        NavigationUI.setupWithNavController(navView, navController);
        getAgreementInfo();
        // The flag stays set until the user taps agree, so the dialog comes back on every launch
        // until then.
        if(SPUtils.getIsFirstOpen(this)){
            showDialog();
        }
        loadAd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void loadAd() {
        AdView.loadDialogAd(this, (ViewGroup) getWindow().getDecorView());
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        //如果两次按键时间间隔大于2000毫秒，则不退出
        if (secondTime - firstTime > 2000) {
            Toast.makeText(MainActivity.this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();

            //更新firstTime
            firstTime = secondTime;
        } else {//两次按键不超过2000毫秒时，退出应用
            finish();
        }
    }
    private void getAgreementInfo() {
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse agreeMentResponse) {
                privacyPolicy=agreeMentResponse.getPrivacy_policy();
                userAgreement=agreeMentResponse.getUser_agreement();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
    private void showDialog(){
        SpannableStringBuilder str= new SpannableStringBuilder();
        str.append("　本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。\n");
        str.append("　我们承诺：");
        str.append("我们回严格按照《网络安全法》，《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外透漏或向第三方提供。\n");
        str.append("为保障我们的APP正常功能使用，我们将会申请：存储权限，摄像头权限，相册权限。\n");
        str.append("　在使用本产品之前，请您阅读本产品的");
        // Lengths are taken just before and after the title is appended, so both spans cover
        // exactly that bracketed title and none of the text around it.
        int indexColorUserAgreementStart= str.length();
        str.append("《用户协议》");
        int indexColorUserAgreementEnd= str.length();
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Without a connection the page is not opened, and only a toast appears.
                if (!NetWorkUtil.currentNetConn(MainActivity.this)){
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this,"用户协议",userAgreement);
            }
        }
                , indexColorUserAgreementStart, indexColorUserAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_4499)),indexColorUserAgreementStart,indexColorUserAgreementEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.append("和");

        int indexColorPrivacyPolicyStart= str.length();
        str.append("《隐私政策》");
        int indexColorPrivacyPolicyEnd= str.length();
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (!NetWorkUtil.currentNetConn(MainActivity.this)){
                    ToastUtils.show("请确认网络连接");
                    return;
                }
                H5Activity.startH5Activity(MainActivity.this,"隐私政策",privacyPolicy);
            }
        }
                , indexColorPrivacyPolicyStart, indexColorPrivacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_4499)),indexColorPrivacyPolicyStart,indexColorPrivacyPolicyEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");
        // Cancel closes the whole activity, while sure only clears the first-open flag, leaving
        // dismissal to the dialog itself.
        userAgreementDialog =new UserAgreementDialog(str,new UserAgreementDialog.OnClickListener() {
            @Override
            public void cancelClick() {
                finish();
            }

            @Override
            public void sureClick() {
                SPUtils.setIsFirstOpen(MainActivity.this,false);
            }
        });
        // commitAllowingStateLoss lets the dialog be added even if the activity state was already
        // saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().add(userAgreementDialog, "dialog").commitAllowingStateLoss();
    }

}
