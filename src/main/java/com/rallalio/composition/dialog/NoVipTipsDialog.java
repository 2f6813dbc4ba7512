/*
 * Shows the dialog_vip_detain layout with a cancel and a confirm button. The button labels can be
 * overridden, and the clicks go to a DialogClickInterface.
 */
package com.rallalio.composition.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallalio.composition.R;
import com.rallalio.mylibrary.base.BaseDialog;

// 提示无会员弹窗
public class NoVipTipsDialog extends BaseDialog {
    private TextView cancelButton;
    private TextView sureButton;
    private String cancelText;
    private String sureText;

    private DialogClickInterface dialogClickInterface;

    public void setDialogClickInterface(DialogClickInterface dialogClickInterface) {
        this.dialogClickInterface = dialogClickInterface;
    }

    @Override
    protected void initView(View view) {
        cancelButton = view.findViewById(R.id.cancelButton);
        sureButton = view.findViewById(R.id.sureButton);
    }

    @Override
    protected void initData() {
        // Empty or null texts are skipped, so the labels from the layout stay in place unless a
        // non-empty override was set beforehand.
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        // Cancel notifies the listener when one is set and closes the dialog in every case.
        // dismissAllowingStateLoss does not fail if the host's state has already been saved.
        cancelButton.setOnClickListener(view -> {
            if (dialogClickInterface != null) {
                dialogClickInterface.cancelIsClick();
            }
            dismissAllowingStateLoss();
        });
        sureButton.setOnClickListener(view -> {
            if (dialogClickInterface != null) {
                dialogClickInterface.sureIsClick();
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * Stores the label only; it takes effect when initData next runs.
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_vip_detain;
    }


    public interface DialogClickInterface {
        void cancelIsClick();

        void sureIsClick();
    }

}
