/*
 * Handles the reply to a phone verification-code request. A failure shows the returned message as
 * a toast. Success shows a "sent" toast, then calls back into the owning fragment so its resend
 * countdown starts.
 */
package com.rallalio.composition.login;

import android.content.Context;

import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.List;

class PhoneLoginCodeObserver extends MyObserver<List<Object>> {
    final PhoneLoginFragment fragment;

    PhoneLoginCodeObserver(PhoneLoginFragment phoneLoginFragment, Context context) {
        super(context);
        fragment = phoneLoginFragment;
    }

    @Override
    public void onFail(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onSuccess(List<Object> response) {
        ToastUtils.show("发送成功");
        fragment.startCountDown();
    }
}
