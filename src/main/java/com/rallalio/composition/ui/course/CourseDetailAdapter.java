/*
 * Binds course videos to rows, showing each title with its 1-based number. A VIP badge is shown on
 * every row except the first video of the course at list position 0, matching the free case in
 * CourseDetailActivity. Each row shows a play button or an animated playing image, depending on
 * the item's playing flag that the activity sets.
 */
package com.rallalio.composition.ui.course;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.composition.R;
import com.rallalio.mylibrary.bean.CourseVideoListResponse;

public class CourseDetailAdapter extends BaseQuickAdapter<CourseVideoListResponse.InfoBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The course's list index from the activity; only 0 makes the first row badge-free.
     */
    private int position;

    public CourseDetailAdapter(int position) {
        super(R.layout.course_detail_item);
        this.position = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CourseVideoListResponse.InfoBean.DataBean dataBean) {
        baseViewHolder.setText(R.id.tvTitle, dataBean.getTitle());
        // getItemPosition gives the 0-based index of the item in the data, so the third item shows
        // "3".
        baseViewHolder.setText(R.id.tvNumber, getItemPosition(dataBean)+1 + "");
        ImageView imageView = baseViewHolder.findView(R.id.playImg);
        ImageView vipIcon = baseViewHolder.getView(R.id.vipIcon);
        if (position == 0 && getItemPosition(dataBean) == 0) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
        }
        // Loaded on every bind, even when the image is then hidden.
        Glide.with(getContext()).load(R.drawable.playing).into(imageView);
        if (dataBean.isPlaying()) {
            // The playing flag swaps the play button for the playing image; otherwise the button
            // shows and the image is hidden.
            baseViewHolder.setGone(R.id.playButton, true);
            imageView.setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.setGone(R.id.playButton, false);
            imageView.setVisibility(View.GONE);
        }

    }
}
