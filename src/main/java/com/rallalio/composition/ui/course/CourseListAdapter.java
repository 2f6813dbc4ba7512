/*
 * Binds each course entry to a row with its name, description, course count and an image loaded by
 * Glide.
 */
package com.rallalio.composition.ui.course;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.composition.R;
import com.rallalio.mylibrary.bean.CourseListResponse;

public class CourseListAdapter extends BaseQuickAdapter<CourseListResponse.InfoBean.DataBean, BaseViewHolder> implements LoadMoreModule {
   public CourseListAdapter() {
        super(R.layout.course_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CourseListResponse.InfoBean.DataBean dataBean) {
        baseViewHolder.setText(R.id.courseTitle, dataBean.getName());
        baseViewHolder.setText(R.id.courseContent, dataBean.getContent());
        // The count is shown with a fixed suffix appended to the number.
        baseViewHolder.setText(R.id.courseCount, dataBean.getCount() + "个课程");
        ImageView courseIcon = baseViewHolder.getView(R.id.courseIcon);
        // The placeholder stays visible until the image at the entry's URL has loaded.
        Glide.with(getContext()).load(dataBean.getImage()).placeholder(R.mipmap.img_placeholder).into(courseIcon);
    }
}
