/*
 * Inflates coupon_banner_detail, or takes a copy already inflated, and returns typed references to
 * its image and its three text views. Both inflate overloads end in bind, which checks each
 * required child in turn. It builds the holder only when all four views are found, and otherwise
 * throws an exception that names the first missing id. The class does not implement ViewBinding,
 * so callers reach the root through getRoot directly.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Holds the views of coupon_banner_detail.
 */
public final class CouponBannerDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView appContent;

  /**
   * Private, so instances come only from bind after every view has been found non-null.
   */
  private CouponBannerDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView name, @NonNull TextView startDate, @NonNull TextView appContent) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.startDate = startDate;
    this.appContent = appContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponBannerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponBannerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here because the addView below does the attaching; passing parent still lets the
    // inflater build layout params for the root.
    View root = inflater.inflate(R.layout.coupon_banner_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponBannerDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.app_content;
      TextView appContent = ViewBindings.findChildViewById(rootView, id);
      if (appContent == null) {
        break missingId;
      }

      return new CouponBannerDetailBinding((ConstraintLayout) rootView, image, name, startDate, appContent);
    }
    // For example, if image is found but name is absent, id is R.id.name here, and getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
