/*
 * Binds the paybill_dialog layout, whose LinearLayout root holds a title, two buttons and a
 * dismiss image. The one-argument inflate delegates to the three-argument form with no parent.
 * That form inflates the layout and passes the root to bind, which returns a binding only if all
 * four children are found and otherwise throws.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class PaybillDialogBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView billingTitle;

  @NonNull
  public final Button btBill;

  @NonNull
  public final Button btTwmPay;

  /**
   * The field is named dismissImage, although bind looks it up by the layout id dismiss.
   */
  @NonNull
  public final ImageView dismissImage;

  private PaybillDialogBinding(@NonNull LinearLayout rootLayout, @NonNull TextView billingTitle,
      @NonNull Button btBill, @NonNull Button btTwmPay, @NonNull ImageView dismissImage) {
    this.rootLayout = rootLayout;
    this.billingTitle = billingTitle;
    this.btBill = btBill;
    this.btTwmPay = btTwmPay;
    this.dismissImage = dismissImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PaybillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // false is required with the null parent, since true would make the three-argument form call
    // addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaybillDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root for bind instead of parent.
    View root = inflater.inflate(R.layout.paybill_dialog, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaybillDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups stop at the first missing id. For example, if bt_twm_pay is absent,
    // billing_title and bt_bill were found, dismiss is never searched, and the message names
    // bt_twm_pay.
    missingId: {
      id = R.id.billing_title;
      TextView billingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billingTitle == null) {
        break missingId;
      }

      id = R.id.bt_bill;
      Button btBill = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btBill == null) {
        break missingId;
      }

      id = R.id.bt_twm_pay;
      Button btTwmPay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btTwmPay == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageView dismissImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dismissImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // children were found.
      return new PaybillDialogBinding((LinearLayout) rootView, billingTitle, btBill, btTwmPay,
          dismissImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
