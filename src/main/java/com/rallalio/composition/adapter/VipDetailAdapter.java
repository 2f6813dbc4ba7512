/*
 * Binds each pay-config item into a vip_item row. Two adapter-wide flags show or hide the WeChat
 * and Alipay amount texts. The row then gets the item's name and both amounts, a background chosen
 * by the item's selected state, and a badge image shown or hidden by its show flag. convert runs
 * only when a row is bound, so after a setter changes a flag, rows already on screen keep their
 * old visibility until the list is rebound.
 */
package com.rallalio.composition.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.composition.R;
import com.rallalio.mylibrary.bean.PayConfigResponse;

public class VipDetailAdapter extends BaseQuickAdapter<PayConfigResponse.InfoBean, BaseViewHolder> {

    public VipDetailAdapter() {
        super(R.layout.vip_item);
    }

    /**
     * Both flags start true, so both amount columns show until a caller clears one. They apply to
     * every row, not per item.
     */
    private boolean hasAli = true;

    private boolean hasWx = true;

    public boolean isHasAli() {
        return hasAli;
    }

    public void setHasAli(boolean hasAli) {
        this.hasAli = hasAli;
    }

    public boolean isHasWx() {
        return hasWx;
    }

    public void setHasWx(boolean hasWx) {
        this.hasWx = hasWx;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PayConfigResponse.InfoBean infoBean) {
        // Visibility is set in both branches because rows are recycled. A row whose amount was
        // hidden for an earlier binding must be made visible again here.
        if (hasWx) {
            baseViewHolder.setGone(R.id.tvWechatAmount, false);
        } else {
            baseViewHolder.setGone(R.id.tvWechatAmount, true);
        }
        if (hasAli) {
            baseViewHolder.setGone(R.id.tvAliAmount, false);
        } else {
            baseViewHolder.setGone(R.id.tvAliAmount, true);
        }
        baseViewHolder.setText(R.id.tvVipLevel, infoBean.getName());
        // The amount text is set even when it is hidden, so showing the column later needs only
        // the flag and a rebind.
        baseViewHolder.setText(R.id.tvWechatAmount, infoBean.getWechat_amount());
        baseViewHolder.setText(R.id.tvAliAmount, infoBean.getAlipay_amount());
        // Selection is read from the item itself, so changing it in the data and rebinding is what
        // moves the highlighted background.
        if (infoBean.isSelected()) {
            baseViewHolder.setBackgroundResource(R.id.itemLayout, R.drawable.bg_232df_corners);
        } else {
            baseViewHolder.setBackgroundResource(R.id.itemLayout, R.drawable.bg_f3f3f3_5corners);
        }
        // setVisible(false) leaves the badge invisible but still taking space, while the amount
        // texts use setGone and collapse fully.
        if (infoBean.isShow()) {
            baseViewHolder.setVisible(R.id.imgVip, true);
        } else {
            baseViewHolder.setVisible(R.id.imgVip, false);
        }
    }
}
