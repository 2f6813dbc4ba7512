/*
 * Gives typed access to the course-detail layout: a RecyclerView and a VideoView under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind. bind checks the recycleView
 * ID, then the videoPlayer ID, and fails on the first one absent.
 */
package com.rallalio.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.composition.R;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityCourseDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final VideoView videoPlayer;

  private ActivityCourseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull VideoView videoPlayer) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root with addView when asked. This way the returned
    // binding always wraps the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, control breaks out of this block with id set to that view's ID,
    // which the exception message then reports.
    missingId: {
      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Built only after both lookups succeed, so neither field is ever null. The cast fails if
      // the layout root is not a ConstraintLayout.
      return new ActivityCourseDetailBinding((ConstraintLayout) rootView, recycleView, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
