/*
 * Gives typed access to the dashboard's banner image, course list and tab strip. inflate builds
 * fragment_dashboard detached, adds it to a parent if asked, and hands the root to bind. bind
 * resolves the three ids in turn and either returns the binding or throws with the first id it
 * could not find.
 */
package com.rallalio.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.rallalio.composition.R;

/**
 * Binding for fragment_dashboard: the course tabs, the course list and the VIP banner.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Root of fragment_dashboard; getRoot returns it as the view the host displays.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBanner, @NonNull RecyclerView recycleView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
    this.recycleView = recycleView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form for callers that have no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so bind gets the layout's own root and
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a single throw path can report whichever view was
    // missing first.
    missingId: {
      id = R.id.imgBanner;
      ImageView imgBanner = rootView.findViewById(id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((ConstraintLayout) rootView, imgBanner, recycleView,
          tabLayout);
    }
    // Only reached when a lookup returned null; getResourceName turns the numeric id into its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
