/*
 * Binds a RelativeLayout root that holds four buttons, a FrameLayout and a HorizontalScrollView.
 * inflate always goes through bind, which resolves the six children by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. A binding is created only once
 * every view is present.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class NewPayTabBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button billButton;

  @NonNull
  public final Button micropaymentsButton;

  @NonNull
  public final Button nowRepMoneyButton;

  /**
   * twmPayButton is filled from the constructor parameter payButton, which bind finds under
   * R.id.bt_twm_pay; the field, parameter and id names all differ, so renaming one does not rename
   * the others.
   */
  @NonNull
  public final Button twmPayButton;

  @NonNull
  public final FrameLayout billPayLayout;

  @NonNull
  public final HorizontalScrollView topLayout;

  /**
   * Parameters follow field order and four of them are Buttons, so swapping two arguments would
   * compile and put the wrong button in a field.
   */
  private NewPayTabBinding(@NonNull RelativeLayout rootView, @NonNull Button billButton,
      @NonNull Button micropaymentsButton, @NonNull Button nowRepMoneyButton,
      @NonNull Button payButton, @NonNull FrameLayout billPayLayout,
      @NonNull HorizontalScrollView topLayout) {
    this.rootView = rootView;
    this.billButton = billButton;
    this.micropaymentsButton = micropaymentsButton;
    this.nowRepMoneyButton = nowRepMoneyButton;
    this.twmPayButton = payButton;
    this.billPayLayout = billPayLayout;
    this.topLayout = topLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPayTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root that bind expects; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.new_pay_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPayTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // The first lookup that fails leaves id set to that view, and the code after the block turns
      // it into a resource name for the message.
      id = R.id.bt_bill;
      Button billButton = ViewBindings.findChildViewById(rootView, id);
      if (billButton == null) {
        break missingId;
      }

      id = R.id.bt_micropayments;
      Button micropaymentsButton = ViewBindings.findChildViewById(rootView, id);
      if (micropaymentsButton == null) {
        break missingId;
      }

      id = R.id.bt_now_rep_money;
      Button nowRepMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (nowRepMoneyButton == null) {
        break missingId;
      }

      id = R.id.bt_twm_pay;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.layout_bill_pay;
      FrameLayout billPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (billPayLayout == null) {
        break missingId;
      }

      id = R.id.layout_top;
      HorizontalScrollView topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new NewPayTabBinding((RelativeLayout) rootView, billButton, micropaymentsButton,
          nowRepMoneyButton, payButton, billPayLayout, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
