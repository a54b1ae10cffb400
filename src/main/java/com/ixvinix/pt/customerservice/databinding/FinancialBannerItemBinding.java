/*
 * Builds a holder for one financial_banner_item view, either by inflating it or by binding one
 * that already exists. It gives typed access to the description text, the image and the indicator
 * text. bind is the only place where the views are checked, and both inflate forms rely on it. The
 * root is exposed through getRootView rather than a ViewBinding getRoot.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

/**
 * Binding for financial_banner_item (one page of the financial banner list): the image, its
 * description and the page indicator, all required.
 */
public final class FinancialBannerItemBinding {
  @NonNull
  public final TextView dscr;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView indicator;

  @NonNull
  private final ConstraintLayout rootView;

  private FinancialBannerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dscr,
      @NonNull ImageView image, @NonNull TextView indicator) {
    this.rootView = rootView;
    this.dscr = dscr;
    this.image = image;
    this.indicator = indicator;
  }

  /**
   * Returns the ConstraintLayout that bind was given; this is not View.getRootView, since this
   * class is not a View.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FinancialBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the view cannot be added twice; the addView below
    // does it when asked.
    View root = inflater.inflate(R.layout.financial_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialBannerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dscr;
      // dscr is looked up first, so a layout missing all three views reports dscr.
      TextView dscr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dscr == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, not the
      // NullPointerException used for missing views.
      return new FinancialBannerItemBinding((ConstraintLayout) rootView, dscr, image, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
