/*
 * Shows agreement text with two buttons. Each button closes the dialog and then reports the choice
 * to the listener given to the constructor.
 */
package com.rallalio.composition.dialog;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.rallalio.composition.R;
import com.rallalio.mylibrary.base.BaseDialog;

public class UserAgreementDialog extends BaseDialog {

    private TextView tvContent,cancel,sure;
    private CharSequence showContent;
    private OnClickListener onClickListener;

    public UserAgreementDialog(CharSequence content, OnClickListener onClickListener) {
        this.onClickListener=onClickListener;
        this.showContent=content;
    }

    @Override
    protected void initView(View view) {
        tvContent=view.findViewById(R.id.tv_content);
        cancel=view.findViewById(R.id.tv_cancel);
        sure=view.findViewById(R.id.tv_sure);
        tvContent.setText(showContent);
        // LinkMovementMethod makes clickable spans inside the CharSequence content respond to
        // taps, which setText alone does not do.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        // The listener is used without a null check, so the constructor must receive a non-null
        // one.
        cancel.setOnClickListener(view -> {
            dismiss();
            onClickListener.cancelClick();
        });
        sure.setOnClickListener(view -> {
            dismiss();
            onClickListener.sureClick();
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_user_agreement;
    }

    public interface OnClickListener{
         void cancelClick();
         void sureClick();
    }
}
