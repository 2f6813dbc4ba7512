/*
 * Keeps direct references to the five views of one course video row, so an adapter can reach them
 * without repeated lookups. inflate builds the row layout and passes it to bind. bind looks up
 * each view by id and, when one is absent, throws with that id's resource name. The constructor
 * only stores what bind found.
 */
package com.rallalio.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.composition.R;

/**
 * Binding for course_detail_item: one video row of a course.
 */
public final class CourseDetailItemBinding implements ViewBinding {
  /**
   * The layout root; it must be a ConstraintLayout, or the cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView playButton;

  @NonNull
  public final ImageView playImg;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView vipIcon;

  private CourseDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView playButton, @NonNull ImageView playImg, @NonNull TextView tvNumber,
      @NonNull TextView tvTitle, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.playImg = playImg;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's XML layout params are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added to the parent separately below. This way
    // bind receives the row root and not the parent.
    View root = inflater.inflate(R.layout.course_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDetailItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves id naming the missing view. Views are
    // checked in a fixed order, and only the first missing one is reported.
    missingId: {
      id = R.id.playButton;
      TextView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playImg;
      ImageView playImg = rootView.findViewById(id);
      if (playImg == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      return new CourseDetailItemBinding((ConstraintLayout) rootView, playButton, playImg,
          tvNumber, tvTitle, vipIcon);
    }
    // Reached only through a break; for example, a row without tvTitle throws with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
