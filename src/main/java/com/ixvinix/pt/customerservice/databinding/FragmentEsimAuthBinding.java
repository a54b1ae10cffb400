/*
 * Maps the fragment_esim_auth layout, a FrameLayout root, onto ten typed views: three Buttons, two
 * ImageViews, a LinearLayout and four TextViews. Callers get an instance through inflate, which
 * may attach the new tree to a parent before binding, or by calling bind on an existing tree. bind
 * resolves the ids one after another in field order and stops at the first one absent. If a layout
 * change drops or renames any of the ten ids, every bind fails at runtime with that id's name.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class FragmentEsimAuthBinding {
  /**
   * The binding attaches no listener to this button, so its behaviour is set by the code that uses
   * this class.
   */
  @NonNull
  public final Button btnForceSuccess;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnReturn;

  @NonNull
  public final ImageView ivAppIcon;

  /**
   * The binding only holds this ImageView and puts no image in it.
   */
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llTitleGroup;

  @NonNull
  public final TextView tvBottomDescription;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvScanTitle;

  /**
   * root is the rootView passed to bind, and getRoot returns this same object.
   */
  @NonNull
  private final FrameLayout root;

  private FragmentEsimAuthBinding(@NonNull FrameLayout root, @NonNull Button btnForceSuccess,
      @NonNull Button btnNext, @NonNull Button btnReturn, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout llTitleGroup,
      @NonNull TextView tvBottomDescription, @NonNull TextView tvDescription,
      @NonNull TextView tvMainTitle, @NonNull TextView tvScanTitle) {
    this.root = root;
    this.btnForceSuccess = btnForceSuccess;
    this.btnNext = btnNext;
    this.btnReturn = btnReturn;
    this.ivAppIcon = ivAppIcon;
    this.ivQrCode = ivQrCode;
    this.llTitleGroup = llTitleGroup;
    this.tvBottomDescription = tvBottomDescription;
    this.tvDescription = tvDescription;
    this.tvMainTitle = tvMainTitle;
    this.tvScanTitle = tvScanTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentEsimAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws. With false, parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_esim_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEsimAuthBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so after a break id still holds the one that
      // failed. For example, if ivQrCode is absent, the lookups stop after ivAppIcon succeeded and
      // the message names R.id.ivQrCode.
      id = R.id.btnForceSuccess;
      Button btnForceSuccess = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnForceSuccess == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnReturn;
      Button btnReturn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      // If a view is found under this id but is of another class, the cast throws
      // ClassCastException, not the missing-view error.
      ImageView ivAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.llTitleGroup;
      LinearLayout llTitleGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitleGroup == null) {
        break missingId;
      }

      id = R.id.tvBottomDescription;
      TextView tvBottomDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDescription == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tvScanTitle;
      TextView tvScanTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScanTitle == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeed. rootView itself is cast to FrameLayout
      // here.
      return new FragmentEsimAuthBinding((FrameLayout) rootView, btnForceSuccess, btnNext, btnReturn,
          ivAppIcon, ivQrCode, llTitleGroup, tvBottomDescription, tvDescription, tvMainTitle,
          tvScanTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if the id has no name in
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
