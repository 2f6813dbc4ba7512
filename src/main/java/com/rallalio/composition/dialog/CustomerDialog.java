/*
 * A two-button confirmation dialog whose message and button labels are set through setters and
 * whose clicks are forwarded to a DialogClickListener. getLayout names the layout, initView finds
 * the views and wires the clicks, and initData copies the stored strings into the views.
 */
package com.rallalio.composition.dialog;

import android.view.View;
import android.widget.TextView;

import com.rallalio.composition.R;
import com.rallalio.mylibrary.base.BaseDialog;

public class CustomerDialog extends BaseDialog {
    private String content;
    private String cancelName;
    private String sureName;
    private TextView tvTitle;
    private TextView tvContent;
    /**
     * Read on every click rather than captured, so it may be set or replaced after the views
     * exist. When it is null, clicks do nothing.
     */
    private DialogClickListener dialogClickListener;
    private TextView cancelButton;
    private TextView sureButton;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCancelName() {
        return cancelName;
    }

    public void setCancelName(String cancelName) {
        this.cancelName = cancelName;
    }

    public String getSureName() {
        return sureName;
    }

    public void setSureName(String sureName) {
        this.sureName = sureName;
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
        // Neither button closes the dialog here; dismissing is left to the listener.
        cancelButton.setOnClickListener(v -> {
            if (dialogClickListener != null) {
                dialogClickListener.cancelClick();
            }
        });
        sureButton.setOnClickListener(v -> {
            if (dialogClickListener != null) {
                dialogClickListener.sureClick();
            }
        });
    }

    @Override
    protected void initData() {
        // The setters only store values, so text changed after this runs is not shown unless
        // initData runs again. Values that were never set reach setText as null.
        tvContent.setText(getContent());
        cancelButton.setText(getCancelName());
        sureButton.setText(getSureName());
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_customer;
    }

    public interface DialogClickListener{
         void cancelClick();
        void sureClick();
    }
}
