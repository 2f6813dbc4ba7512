/*
 * Gives typed access to the composition-detail layout's views. inflate creates the view tree, and
 * bind finds each required child by ID in a fixed order. The toolbar child is wrapped in its own
 * nested binding. The first missing ID stops binding with an exception that names it, and the
 * stored fields are final.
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

public final class ActivityCompositionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView compositionDetailTv;

  @NonNull
  public final TextView compositionTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  private ActivityCompositionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView compositionDetailTv, @NonNull TextView compositionTitle,
      @NonNull TextView subTitle, @NonNull ToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.compositionDetailTv = compositionDetailTv;
    this.compositionTitle = compositionTitle;
    this.subTitle = subTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompositionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompositionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false, so the parent only supplies layout params.
    // Attaching with addView afterwards makes root the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_composition_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompositionDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this labeled block. id still holds the failing
    // resource then, so the one error path below names exactly that view.
    missingId: {
      id = R.id.compositionDetailTv;
      TextView compositionDetailTv = rootView.findViewById(id);
      if (compositionDetailTv == null) {
        break missingId;
      }

      id = R.id.compositionTitle;
      TextView compositionTitle = rootView.findViewById(id);
      if (compositionTitle == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is reached through a nested binding built from the found view, not as a plain
      // view field.
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityCompositionDetailBinding((ConstraintLayout) rootView, compositionDetailTv,
          compositionTitle, subTitle, binding_toolbar);
    }
    // Resolving the name only on failure keeps the success path free of resource lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
