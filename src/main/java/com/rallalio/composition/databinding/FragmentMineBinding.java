/*
 * Looks up the twenty-three views of the fragment_mine layout once and exposes them as final typed
 * fields: text views, row containers, images, a ShapeableImageView and one plain View. The inflate
 * overloads build the tree and pass it to bind. bind checks each ID in turn and either returns a
 * fully populated instance or throws naming the first view it could not find, so no field of a
 * returned binding is ever null. The root and every child are tied to one inflated tree for the
 * life of the object.
 */
package com.rallalio.composition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.composition.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baNumber;

  @NonNull
  public final RelativeLayout cancellation;

  @NonNull
  public final RelativeLayout contactService;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout customerLayout;

  @NonNull
  public final TextView customerTv;

  @NonNull
  public final ImageView imgSlide;

  @NonNull
  public final ConstraintLayout linkLayout;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final LinearLayout loginOutLayout;

  @NonNull
  public final RelativeLayout proviceLayout;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final RelativeLayout tuiJianLayout;

  @NonNull
  public final ImageView tuiJianSlide;

  @NonNull
  public final TextView tvExpiresTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ShapeableImageView userIcon;

  @NonNull
  public final TextView versionTv;

  /**
   * Typed only as View, so the lookup accepts any widget with this ID and callers get only the
   * View API.
   */
  @NonNull
  public final View view;

  @NonNull
  public final RelativeLayout vipLayout;

  @NonNull
  public final ImageView vipMore;

  @NonNull
  public final RelativeLayout vipRemoveAd;

  /**
   * Parameters are positional, and many share a type: eight RelativeLayouts, seven TextViews.
   * Swapping two of the same type in the call from bind still compiles, but it binds the wrong
   * widget to a field.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView baNumber,
      @NonNull RelativeLayout cancellation, @NonNull RelativeLayout contactService,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout customerLayout,
      @NonNull TextView customerTv, @NonNull ImageView imgSlide,
      @NonNull ConstraintLayout linkLayout, @NonNull TextView linkTv,
      @NonNull LinearLayout loginOutLayout, @NonNull RelativeLayout proviceLayout,
      @NonNull LinearLayout toolbar, @NonNull ConstraintLayout topView,
      @NonNull RelativeLayout tuiJianLayout, @NonNull ImageView tuiJianSlide,
      @NonNull TextView tvExpiresTime, @NonNull TextView tvUserName,
      @NonNull ShapeableImageView userIcon, @NonNull TextView versionTv, @NonNull View view,
      @NonNull RelativeLayout vipLayout, @NonNull ImageView vipMore,
      @NonNull RelativeLayout vipRemoveAd) {
    this.rootView = rootView;
    this.baNumber = baNumber;
    this.cancellation = cancellation;
    this.contactService = contactService;
    this.contentLayout = contentLayout;
    this.customerLayout = customerLayout;
    this.customerTv = customerTv;
    this.imgSlide = imgSlide;
    this.linkLayout = linkLayout;
    this.linkTv = linkTv;
    this.loginOutLayout = loginOutLayout;
    this.proviceLayout = proviceLayout;
    this.toolbar = toolbar;
    this.topView = topView;
    this.tuiJianLayout = tuiJianLayout;
    this.tuiJianSlide = tuiJianSlide;
    this.tvExpiresTime = tvExpiresTime;
    this.tvUserName = tvUserName;
    this.userIcon = userIcon;
    this.versionTv = versionTv;
    this.view = view;
    this.vipLayout = vipLayout;
    this.vipMore = vipMore;
    this.vipRemoveAd = vipRemoveAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The optional attach happens below, after inflation, so
    // bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup follows the same pattern: record the ID, find the view, and break on null.
    // After the break, id holds exactly the ID that failed. Lookups stop at the first miss, so
    // later views are never searched. If, say, customerTv and vipMore were both absent, only
    // customerTv would be reported.
    missingId: {
      id = R.id.baNumber;
      TextView baNumber = rootView.findViewById(id);
      if (baNumber == null) {
        break missingId;
      }

      id = R.id.cancellation;
      RelativeLayout cancellation = rootView.findViewById(id);
      if (cancellation == null) {
        break missingId;
      }

      id = R.id.contactService;
      RelativeLayout contactService = rootView.findViewById(id);
      if (contactService == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.customerLayout;
      RelativeLayout customerLayout = rootView.findViewById(id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.customerTv;
      TextView customerTv = rootView.findViewById(id);
      if (customerTv == null) {
        break missingId;
      }

      id = R.id.imgSlide;
      ImageView imgSlide = rootView.findViewById(id);
      if (imgSlide == null) {
        break missingId;
      }

      id = R.id.linkLayout;
      ConstraintLayout linkLayout = rootView.findViewById(id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.linkTv;
      TextView linkTv = rootView.findViewById(id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.loginOutLayout;
      LinearLayout loginOutLayout = rootView.findViewById(id);
      if (loginOutLayout == null) {
        break missingId;
      }

      id = R.id.proviceLayout;
      RelativeLayout proviceLayout = rootView.findViewById(id);
      if (proviceLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topView;
      ConstraintLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tuiJianLayout;
      RelativeLayout tuiJianLayout = rootView.findViewById(id);
      if (tuiJianLayout == null) {
        break missingId;
      }

      id = R.id.tuiJianSlide;
      ImageView tuiJianSlide = rootView.findViewById(id);
      if (tuiJianSlide == null) {
        break missingId;
      }

      id = R.id.tvExpiresTime;
      TextView tvExpiresTime = rootView.findViewById(id);
      if (tvExpiresTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.userIcon;
      // The assignment casts the found view, so a plain ImageView carrying this ID would throw
      // ClassCastException rather than being reported as missing.
      ShapeableImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.versionTv;
      TextView versionTv = rootView.findViewById(id);
      if (versionTv == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      RelativeLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vipMore;
      ImageView vipMore = rootView.findViewById(id);
      if (vipMore == null) {
        break missingId;
      }

      id = R.id.vipRemoveAd;
      RelativeLayout vipRemoveAd = rootView.findViewById(id);
      if (vipRemoveAd == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. The root must be
      // a ConstraintLayout, or the cast throws.
      return new FragmentMineBinding((ConstraintLayout) rootView, baNumber, cancellation,
          contactService, contentLayout, customerLayout, customerTv, imgSlide, linkLayout, linkTv,
          loginOutLayout, proviceLayout, toolbar, topView, tuiJianLayout, tuiJianSlide,
          tvExpiresTime, tvUserName, userIcon, versionTv, view, vipLayout, vipMore, vipRemoveAd);
    }
    // getResourceName gives a readable package:id/entry name for the message, for example one
    // ending in id/vipRemoveAd when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
