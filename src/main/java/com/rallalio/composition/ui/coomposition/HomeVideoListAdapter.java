/*
 * Binds each video-list bean to a home_composition_item row, showing only its title. Implementing
 * LoadMoreModule gives it the load-more module, which HomeFragment uses to page through results
 * and end paging.
 */
package com.rallalio.composition.ui.coomposition;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.composition.R;
import com.rallalio.mylibrary.bean.VideoListResponse;

public class HomeVideoListAdapter  extends BaseQuickAdapter<VideoListResponse.InfoBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    public HomeVideoListAdapter() {
        super(R.layout.home_composition_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, VideoListResponse.InfoBean.DataBean dataBean) {
        baseViewHolder.setText(R.id.tvCompositionTitle, dataBean.getTitle());
    }
}
