/*
 * Gives typed access to the H5 layout: a frame container, a back image and a title text under a
 * LinearLayout root. inflate builds the tree, and bind looks up the three IDs in order. A missing
 * ID ends binding with an exception that names that resource.
 */
package com.rallalio.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallalio.composition.R;

public final class ActivityH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout appH5FlRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private ActivityH5Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout appH5FlRoot,
      @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appH5FlRoot = appH5FlRoot;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root separately means the returned binding wraps
    // the layout root. Inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block. id keeps the ID that failed, so the error names
    // the first missing view.
    missingId: {
      // The layout IDs are snake_case, while the fields carry camelCase forms of the same names.
      // For example, app_h5_fl_root maps to appH5FlRoot.
      id = R.id.app_h5_fl_root;
      FrameLayout appH5FlRoot = rootView.findViewById(id);
      if (appH5FlRoot == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a LinearLayout or the cast
      // throws.
      return new ActivityH5Binding((LinearLayout) rootView, appH5FlRoot, ivBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
