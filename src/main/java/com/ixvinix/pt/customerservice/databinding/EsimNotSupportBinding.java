/*
 * Binds R.layout.fragment_esim_not_support: a ConstraintLayout root with a back button, an install
 * image and three text views. inflate hands the tree to bind. bind resolves the five children in
 * order and either builds the binding or throws with the first missing ID's resource name.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class EsimNotSupportBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed Button; the binding attaches no listener, so back behaviour is up to the caller.
   */
  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView installContent;

  @NonNull
  public final ImageView installImage;

  @NonNull
  public final TextView notSupport;

  @NonNull
  public final TextView reviewSuccess;

  private EsimNotSupportBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull TextView installContent, @NonNull ImageView installImage,
      @NonNull TextView notSupport, @NonNull TextView reviewSuccess) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.installContent = installContent;
    this.installImage = installImage;
    this.notSupport = notSupport;
    this.reviewSuccess = reviewSuccess;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EsimNotSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_esim_not_support, parent, false);
    // Needs a non-null parent when attachToParent is true; the inflater itself never attaches
    // because false is passed above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsimNotSupportBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    // Order is back_button, install_content, install_image, not_support, review_success; a null at
    // any step skips the later ones.
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.install_content;
      TextView installContent = ViewBindings.findChildViewById(rootView, id);
      if (installContent == null) {
        break missingId;
      }

      id = R.id.install_image;
      ImageView installImage = ViewBindings.findChildViewById(rootView, id);
      if (installImage == null) {
        break missingId;
      }

      id = R.id.not_support;
      TextView notSupport = ViewBindings.findChildViewById(rootView, id);
      if (notSupport == null) {
        break missingId;
      }

      id = R.id.review_success;
      TextView reviewSuccess = ViewBindings.findChildViewById(rootView, id);
      if (reviewSuccess == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type is reported only after all five children are
      // found.
      return new EsimNotSupportBinding((ConstraintLayout) rootView, backButton, installContent,
          installImage, notSupport, reviewSuccess);
    }
    // Example: without review_success, the first four lookups succeed, id ends as
    // R.id.review_success and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
