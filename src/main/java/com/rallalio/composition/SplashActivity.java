/*
 * Shows the splash image for three seconds, then opens MainActivity and finishes itself.
 */
package com.rallalio.composition;

import android.content.Intent;
import android.view.View;

import com.rallalio.composition.databinding.ActivitySplashBinding;
import com.rallalio.mylibrary.base.BaseActivity;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    /**
     * Kept in a field so that onStop can remove the very Runnable that was posted, and onRestart
     * can post it again.
     */
    private Runnable startMainTask;

    @Override
    protected void initData() {
        findViewById(R.id.logoLayout).setVisibility(View.GONE);
        binding.imgSplash.postDelayed(startMainTask = new Runnable() {
            @Override
            public void run() {
                startMain();
            }
        },3000);
    }

    /**
     * Leaving the splash before the delay ends cancels the main screen; coming back waits anew.
     */
    @Override
    protected void onStop() {
        super.onStop();
        binding.imgSplash.removeCallbacks(startMainTask);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the full 3000 ms over, not the time that was left.
        binding.imgSplash.postDelayed(startMainTask,3000);
    }

    private void startMain(){
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }
}
