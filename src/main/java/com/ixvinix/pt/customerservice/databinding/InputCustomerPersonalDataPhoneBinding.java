/*
 * Holds typed references to a form with three EditText inputs, a confirm button and a bottom
 * LinearLayout under a RelativeLayout root. inflate always calls bind on the newly inflated root,
 * and bind finds the five child views by id and throws a NullPointerException naming the first one
 * it cannot find. Only the three-argument inflate exists, so every caller must give a parent and
 * say whether to attach.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class InputCustomerPersonalDataPhoneBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button comfirmButton;

  @NonNull
  public final EditText customerDataHomePhone;

  @NonNull
  public final EditText customerDataOtherPhone;

  @NonNull
  public final EditText customerDataPhone;

  /**
   * rootLayout is not looked up; it is the root view itself, so it and getRoot() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private InputCustomerPersonalDataPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull Button comfirmButton,
      @NonNull EditText customerDataHomePhone, @NonNull EditText customerDataOtherPhone,
      @NonNull EditText customerDataPhone, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.comfirmButton = comfirmButton;
    this.customerDataHomePhone = customerDataHomePhone;
    this.customerDataOtherPhone = customerDataOtherPhone;
    this.customerDataPhone = customerDataPhone;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputCustomerPersonalDataPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root, not parent; when attachToParent is
    // true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_input_customer_personal_data_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputCustomerPersonalDataPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // The lookups run in a fixed order and a break leaves id at the view that failed, so only the
    // first missing view is reported and the later ones are never searched for.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.comfirmButton;
      Button comfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (comfirmButton == null) {
        break missingId;
      }

      id = R.id.customerDataHomePhone;
      EditText customerDataHomePhone = ViewBindings.findChildViewById(rootView, id);
      if (customerDataHomePhone == null) {
        break missingId;
      }

      id = R.id.customerDataOtherPhone;
      EditText customerDataOtherPhone = ViewBindings.findChildViewById(rootView, id);
      if (customerDataOtherPhone == null) {
        break missingId;
      }

      id = R.id.customerDataPhone;
      EditText customerDataPhone = ViewBindings.findChildViewById(rootView, id);
      if (customerDataPhone == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException before any
      // binding is built.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new InputCustomerPersonalDataPhoneBinding((RelativeLayout) rootView, bottomLayout,
          comfirmButton, customerDataHomePhone, customerDataOtherPhone, customerDataPhone,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
