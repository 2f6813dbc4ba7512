/*
 * Binds the video_controler_layout views: two time labels and a SeekBar, all under a
 * ConstraintLayout root. Both inflate overloads funnel into bind, so every instance has passed the
 * same null checks on allTime, currentTime and videoSeekBar. The fields are final and public, so
 * callers read them directly to update the times or listen for seek changes. The binding itself
 * attaches no listeners.
 */
package com.rallalio.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.composition.R;

public final class VideoControlerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allTime;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final SeekBar videoSeekBar;

  private VideoControlerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allTime, @NonNull TextView currentTime, @NonNull SeekBar videoSeekBar) {
    this.rootView = rootView;
    this.allTime = allTime;
    this.currentTime = currentTime;
    this.videoSeekBar = videoSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControlerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The returned root is left detached,
    // and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControlerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_controler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControlerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.allTime;
      TextView allTime = rootView.findViewById(id);
      if (allTime == null) {
        break missingId;
      }

      id = R.id.currentTime;
      TextView currentTime = rootView.findViewById(id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.videoSeekBar;
      // The lookup is generic, so a view with this id that is not a SeekBar passes the null check
      // and instead fails with ClassCastException at this assignment.
      SeekBar videoSeekBar = rootView.findViewById(id);
      if (videoSeekBar == null) {
        break missingId;
      }

      return new VideoControlerLayoutBinding((ConstraintLayout) rootView, allTime, currentTime,
          videoSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
