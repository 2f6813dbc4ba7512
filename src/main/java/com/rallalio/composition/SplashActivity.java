package com.rallalio.composition;

import android.content.Intent;
import android.view.View;

import com.rallalio.composition.databinding.ActivitySplashBinding;
import com.rallalio.mylibrary.base.BaseActivity;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    @Override
    protected void initData() {
        findViewById(R.id.logoLayout).setVisibility(View.GONE);
        // Waits 3000 ms, then opens the main screen. Finishing the splash keeps back from
        // returning to it.
        binding.imgSplash.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMain();
            }
        },3000);
    }

    private void startMain(){
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }
}
