/*
 * A password-login page. Its init calls initListener, which registers no listeners, so the page
 * reacts to no input.
 */
package com.rallalio.composition.login;

import com.rallalio.composition.databinding.FragmentPswLoginBinding;
import com.rallalio.mylibrary.base.BaseFragment;

public class PswLoginFragment extends BaseFragment<FragmentPswLoginBinding> {

    @Override
    protected void init() {
        initListener();
    }

    private void initListener() {

    }
}
