/*
 * Binds the roaminghelperinternet_success layout to final references for a dollar text, a logo
 * image, a product name, a sub reminder layout, a success title and the LinearLayout root. inflate
 * builds the tree and hands its root to bind, which looks up the five children by id and builds
 * the holder through the private constructor. rootLayout is the root itself rather than a
 * looked-up child, so it and getRoot point at one object. A missing child ends bind with a
 * NullPointerException naming its id.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class RoamingHelperInternetSuccessBinding {
  /**
   * Named root rather than rootView; getRoot returns it, and rootLayout holds the same object.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView dollar;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView productName;

  /**
   * Public alias of the root, set from the cast root in bind rather than from a lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout subReminderLinear;

  @NonNull
  public final TextView successTitle;

  private RoamingHelperInternetSuccessBinding(@NonNull LinearLayout root, @NonNull TextView dollar,
      @NonNull ImageView logo, @NonNull TextView productName, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout subReminderLinear, @NonNull TextView successTitle) {
    this.root = root;
    this.dollar = dollar;
    this.logo = logo;
    this.productName = productName;
    this.rootLayout = rootLayout;
    this.subReminderLinear = subReminderLinear;
    this.successTitle = successTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoamingHelperInternetSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated layout, which bind treats as the root.
    View root = inflater.inflate(R.layout.roaminghelperinternet_success, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingHelperInternetSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run dollar, logo, product_name, sub_reminder_linear, success_title; only the first
    // missing one is named.
    missingId: {
      id = R.id.dollar;
      TextView dollar = ViewBindings.findChildViewById(rootView, id);
      if (dollar == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // No lookup or break here. A root that is not a LinearLayout throws ClassCastException at
      // this step, before sub_reminder_linear is checked, even if that child is also missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.sub_reminder_linear;
      LinearLayout subReminderLinear = ViewBindings.findChildViewById(rootView, id);
      if (subReminderLinear == null) {
        break missingId;
      }

      id = R.id.success_title;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      // The cast repeats the one above, so it cannot fail once execution gets here.
      return new RoamingHelperInternetSuccessBinding((LinearLayout) rootView, dollar, logo,
          productName, rootLayout, subReminderLinear, successTitle);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
