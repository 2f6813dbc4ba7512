/*
 * Shows a ProgressDialog when the subscription starts and dismisses it in onFinish, which
 * BaseObserver calls after completion or error. No dialog is shown when showLoading is false or
 * the context is not a live Activity.
 */
package com.rallalio.mylibrary.net.observer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that shows a loading dialog over an Activity while the request runs.
 */
public abstract class MyObserver<T> extends BaseObserver<T> {
    private final Context context;
    private final boolean showLoading;
    private ProgressDialog dialog;

    public MyObserver(Context context) {
        this(context, true);
    }

    public MyObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // A finishing Activity or a non-Activity context cannot host a dialog window, so dialog
        // stays null and onFinish has nothing to dismiss.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onFinish();
    }
}
