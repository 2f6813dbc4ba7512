/*
 * Fragment bound to the course detail item layout, with an empty init.
 */
package com.rallalio.composition.ui.course;

import com.rallalio.composition.databinding.CourseDetailItemBinding;
import com.rallalio.mylibrary.base.BaseFragment;

public class CourseListFragment extends BaseFragment<CourseDetailItemBinding> {
    @Override
    protected void init() {

    }
}
