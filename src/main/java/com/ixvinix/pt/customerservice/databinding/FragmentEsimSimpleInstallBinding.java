/*
 * Binds the eight required views of the fragment_esim_simple_install layout under a
 * ConstraintLayout root: five TextViews, an ImageView and two Buttons. inflate produces the tree
 * and hands its root to bind, which finds each view by id in a fixed order and throws naming the
 * first one that is absent. Only a complete set reaches the private constructor, so every public
 * view field is non-null.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class FragmentEsimSimpleInstallBinding {
  private final ConstraintLayout rootView;

  public final TextView installContent;

  public final ImageView installImage;

  public final TextView installLater;

  public final Button installLaterButton;

  public final TextView installNow;

  public final TextView installVerify;

  public final Button installVerifyButton;

  public final TextView reviewSuccess;

  private FragmentEsimSimpleInstallBinding(ConstraintLayout rootView,
      TextView installContent, ImageView installImage,
      TextView installLater, Button installLaterButton,
      TextView installNow, TextView installVerify,
      Button installVerifyButton, TextView reviewSuccess) {
    this.rootView = rootView;
    this.installContent = installContent;
    this.installImage = installImage;
    this.installLater = installLater;
    this.installLaterButton = installLaterButton;
    this.installNow = installNow;
    this.installVerify = installVerify;
    this.installVerifyButton = installVerifyButton;
    this.reviewSuccess = reviewSuccess;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The id variable tracks the lookup in progress. Example: if only review_success is absent, the
   * first seven lookups succeed, id is R.id.review_success when the block is left, and the message
   * carries that id's resource name.
   */
  public static FragmentEsimSimpleInstallBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.install_later;
      TextView installLater = ViewBindings.findChildViewById(rootView, id);
      if (installLater == null) {
        break missingId;
      }

      id = R.id.install_later_button;
      // The lookup's generic return type means an install_later_button view that is not a Button
      // fails with ClassCastException here, rather than being reported missing.
      Button installLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (installLaterButton == null) {
        break missingId;
      }

      id = R.id.install_now;
      TextView installNow = ViewBindings.findChildViewById(rootView, id);
      if (installNow == null) {
        break missingId;
      }

      id = R.id.install_verify;
      TextView installVerify = ViewBindings.findChildViewById(rootView, id);
      if (installVerify == null) {
        break missingId;
      }

      id = R.id.install_verify_button;
      Button installVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (installVerifyButton == null) {
        break missingId;
      }

      id = R.id.review_success;
      TextView reviewSuccess = ViewBindings.findChildViewById(rootView, id);
      if (reviewSuccess == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout, the root of this
      // layout.
      return new FragmentEsimSimpleInstallBinding((ConstraintLayout) rootView, installContent,
          installImage, installLater, installLaterButton, installNow, installVerify,
          installVerifyButton, reviewSuccess);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentEsimSimpleInstallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root that bind casts.
    // parent still provides its layout params.
    View root = inflater.inflate(R.layout.fragment_esim_simple_install, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
