/*
 * Holds the views of the fragment_esim_identity_review layout: two buttons, an image view and
 * three text views under a ConstraintLayout root. Inflate turns the layout resource into views,
 * and bind resolves the six IDs one after another, returning a holder whose final fields are fixed
 * from then on. A missing ID stops the lookup at once and becomes a NullPointerException naming
 * that ID, so no field of a returned holder is null.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class EsimIdentityReviewFragmentBinding {
  private final ConstraintLayout rootView;

  public final Button backButton;

  public final Button retryButton;

  public final ImageView iconView;

  public final TextView descText;

  public final TextView noThanksText;

  public final TextView titleText;

  private EsimIdentityReviewFragmentBinding(ConstraintLayout rootView,
      Button backButton, Button retryButton, ImageView iconView,
      TextView descText, TextView noThanksText, TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.retryButton = retryButton;
    this.iconView = iconView;
    this.descText = descText;
    this.noThanksText = noThanksText;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EsimIdentityReviewFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is built against the parent's layout params but not attached. The manual addView
    // below then attaches it once, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_esim_identity_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are checked in the order btnBack, btnRetry, ivIcon, tvDesc, tvNoThanks, tvTitle, and the
   * first one found missing is the one reported.
   */
  public static EsimIdentityReviewFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvNoThanks;
      TextView noThanksText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noThanksText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root of the wrong type throws
      // ClassCastException rather than the missing-view error.
      return new EsimIdentityReviewFragmentBinding((ConstraintLayout) rootView, backButton,
          retryButton, iconView, descText, noThanksText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
