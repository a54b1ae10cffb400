/*
 * Holds typed references to the small_payment_quota_applicationl_success layout, whose root is a
 * LinearLayout holding a copywriting TextView, a layout_item LinearLayout and a logo ImageView.
 * inflate creates the layout and passes it to bind. bind checks those three ids in order and
 * throws a NullPointerException naming the first one that is missing.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class SmallPaymentQuotaSuccessBinding {
  private final LinearLayout rootView;

  public final TextView copywritingTxt;

  public final LinearLayout layoutItem;

  public final ImageView logo;

  /**
   * container is not looked up by id; bind sets it to the root itself, so container and getRoot()
   * are the same object.
   */
  public final LinearLayout container;

  private SmallPaymentQuotaSuccessBinding(LinearLayout rootView,
      TextView copywritingTxt, LinearLayout layoutItem, ImageView logo,
      LinearLayout container) {
    this.rootView = rootView;
    this.copywritingTxt = copywritingTxt;
    this.layoutItem = layoutItem;
    this.logo = logo;
    this.container = container;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SmallPaymentQuotaSuccessBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.small_payment_quota_applicationl_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SmallPaymentQuotaSuccessBinding bind(View rootView) {
    int i = R.id.copywriting_Txt;
    TextView copywritingTxt = ViewBindings.findChildViewById(rootView, i);
    if (copywritingTxt != null) {
      i = R.id.layout_item;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, i);
      if (layoutItem != null) {
        i = R.id.logo;
        ImageView logo = ViewBindings.findChildViewById(rootView, i);
        if (logo != null) {
          // Both this cast and the cast on the constructor argument need the root to be a
          // LinearLayout. Otherwise a ClassCastException is thrown here before any holder exists.
          LinearLayout container = (LinearLayout) rootView;
          return new SmallPaymentQuotaSuccessBinding((LinearLayout) rootView, copywritingTxt,
              layoutItem, logo, container);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
