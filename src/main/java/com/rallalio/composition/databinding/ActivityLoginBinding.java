/*
 * Gives typed access to the login layout, whose single required child is a fragment container.
 * inflate builds the tree, and bind checks for that container before building the binding.
 */
package com.rallalio.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.composition.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView gardenNavFragment;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView gardenNavFragment) {
    this.rootView = rootView;
    this.gardenNavFragment = gardenNavFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so the binding keeps the layout
    // root whether or not a parent is given.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, leaving id at the missing resource for the error
    // message below.
    missingId: {
      id = R.id.garden_nav_fragment;
      FragmentContainerView gardenNavFragment = rootView.findViewById(id);
      if (gardenNavFragment == null) {
        break missingId;
      }

      // The container is checked before construction, so gardenNavFragment is never null. The root
      // must be a ConstraintLayout or the cast throws.
      return new ActivityLoginBinding((ConstraintLayout) rootView, gardenNavFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
