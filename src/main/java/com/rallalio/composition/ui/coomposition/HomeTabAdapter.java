/*
 * Binds sub-tab beans to home_tab_item cells, showing each name and picking the background and
 * text colour from the bean's selected flag. It keeps no selection state of its own. HomeFragment
 * sets the flags and calls notifyDataSetChanged or setList, and convert redraws from them.
 */
package com.rallalio.composition.ui.coomposition;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.composition.R;
import com.rallalio.mylibrary.bean.HomeCompositionTabResponse;

public class HomeTabAdapter extends BaseQuickAdapter<HomeCompositionTabResponse.DataBean, BaseViewHolder> implements LoadMoreModule{
    public HomeTabAdapter() {
        super(R.layout.home_tab_item);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, HomeCompositionTabResponse.DataBean dataBean) {
        baseViewHolder.setText(R.id.title,dataBean.getName());
        // Both branches set the background and the colour, because a recycled holder otherwise
        // keeps the previous item's styling.
        if(dataBean.isSelected()){
            baseViewHolder.setBackgroundResource(R.id.title,R.drawable.bg_0093ff_5_corners);
            baseViewHolder.setTextColorRes(R.id.title,R.color.white);
        }else {
            baseViewHolder.setBackgroundResource(R.id.title,R.drawable.bg_f6f6f6_5_corners);
            baseViewHolder.setTextColorRes(R.id.title,R.color.color_999999);
        }
    }
}
