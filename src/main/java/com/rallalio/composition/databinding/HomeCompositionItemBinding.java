/*
 * Binds the home_composition_item layout: one ConstraintLayout root holding a single title
 * TextView. inflate creates the tree from the layout resource and passes it to bind, which finds
 * the text view by ID or throws naming that ID.
 */
package com.rallalio.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.composition.R;

public final class HomeCompositionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCompositionTitle;

  private HomeCompositionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCompositionTitle) {
    this.rootView = rootView;
    this.tvCompositionTitle = tvCompositionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCompositionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCompositionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this item's own root. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.home_composition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCompositionItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one view to find, a miss here always reports tvCompositionTitle. The cast below
    // requires the root to be a ConstraintLayout.
    missingId: {
      id = R.id.tvCompositionTitle;
      TextView tvCompositionTitle = rootView.findViewById(id);
      if (tvCompositionTitle == null) {
        break missingId;
      }

      return new HomeCompositionItemBinding((ConstraintLayout) rootView, tvCompositionTitle);
    }
    // Gives the exception message a package:id/entry name instead of the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
