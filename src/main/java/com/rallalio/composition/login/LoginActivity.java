/*
 * Hosts the login screen through BaseActivity, bound to ActivityLoginBinding. Its initData hook
 * does no work.
 */
package com.rallalio.composition.login;

import androidx.navigation.NavController;

import com.rallalio.composition.databinding.ActivityLoginBinding;
import com.rallalio.mylibrary.base.BaseActivity;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    private NavController navController;

    @Override
    protected void initData() {
    }
}
