/*
 * Binds the views of the fragment_home layout to typed fields so that callers reach the banner,
 * progress bar, tab strip, two RecyclerViews and toolbar without repeated lookups. Both inflate
 * overloads end in bind. bind is the one place here that finds each view by ID and calls the
 * private constructor, which only stores what bind found. All fields and the root are final, so a
 * binding stays tied to the single inflated tree it was built from.
 */
package com.rallalio.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.rallalio.composition.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView compositionBanner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecyclerView tabRecycleView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final RecyclerView videoListRecycle;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView compositionBanner, @NonNull ProgressBar progressBar,
      @NonNull TabLayout tabLayout, @NonNull RecyclerView tabRecycleView,
      @NonNull LinearLayout toolbar, @NonNull RecyclerView videoListRecycle) {
    this.rootView = rootView;
    this.compositionBanner = compositionBanner;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.tabRecycleView = tabRecycleView;
    this.toolbar = toolbar;
    this.videoListRecycle = videoListRecycle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. attachToRoot stays
    // false, so attaching is left to the flag checked below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException. With false, the caller adds the root itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a null result breaks out with id naming
    // the missing view. Checks run in field order, so if progressBar and toolbar were both absent
    // the error would name progressBar.
    missingId: {
      id = R.id.compositionBanner;
      ImageView compositionBanner = rootView.findViewById(id);
      if (compositionBanner == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabRecycleView;
      RecyclerView tabRecycleView = rootView.findViewById(id);
      if (tabRecycleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoListRecycle;
      RecyclerView videoListRecycle = rootView.findViewById(id);
      if (videoListRecycle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, compositionBanner, progressBar,
          tabLayout, tabRecycleView, toolbar, videoListRecycle);
    }
    // Converts the numeric ID into a resource name of the form package:id/entry, so the message
    // shows a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
