/*
 * Holds typed references to the fifteen named child views of the fragment_dcb_setting_status
 * layout, under a RelativeLayout root: two buttons, four edit_id and six edit_otp EditTexts, two
 * TextViews and a LinearLayout. inflate builds the tree and passes its root to bind, and bind can
 * also be called on a root inflated elsewhere. bind resolves every id before it constructs the
 * object, so an instance exists only when all fifteen views were found. The public fields are
 * final and are set once in the private constructor.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class DcbSettingStatusBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final Button btSendOtp;

  /**
   * The four edit_id views are separate fields numbered 1 to 4 as in their layout ids. Code
   * reading them as a group must visit each field by name.
   */
  @NonNull
  public final EditText editIdNumber1;

  @NonNull
  public final EditText editIdNumber2;

  @NonNull
  public final EditText editIdNumber3;

  @NonNull
  public final EditText editIdNumber4;

  /**
   * The six edit_otp views are likewise separate fields, numbered 1 to 6. Adding or removing one
   * means changing the field, the constructor parameter and the lookup in bind together.
   */
  @NonNull
  public final EditText editOtpNumber1;

  @NonNull
  public final EditText editOtpNumber2;

  @NonNull
  public final EditText editOtpNumber3;

  @NonNull
  public final EditText editOtpNumber4;

  @NonNull
  public final EditText editOtpNumber5;

  @NonNull
  public final EditText editOtpNumber6;

  @NonNull
  public final TextView idType;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView textNumber;

  /**
   * Instances come only from bind, which passes a non-null view for every parameter.
   */
  private DcbSettingStatusBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfirm,
      @NonNull Button btSendOtp, @NonNull EditText editIdNumber1, @NonNull EditText editIdNumber2,
      @NonNull EditText editIdNumber3, @NonNull EditText editIdNumber4,
      @NonNull EditText editOtpNumber1, @NonNull EditText editOtpNumber2,
      @NonNull EditText editOtpNumber3, @NonNull EditText editOtpNumber4,
      @NonNull EditText editOtpNumber5, @NonNull EditText editOtpNumber6,
      @NonNull TextView idType, @NonNull LinearLayout layoutBottom,
      @NonNull TextView textNumber) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.btSendOtp = btSendOtp;
    this.editIdNumber1 = editIdNumber1;
    this.editIdNumber2 = editIdNumber2;
    this.editIdNumber3 = editIdNumber3;
    this.editIdNumber4 = editIdNumber4;
    this.editOtpNumber1 = editOtpNumber1;
    this.editOtpNumber2 = editOtpNumber2;
    this.editOtpNumber3 = editOtpNumber3;
    this.editOtpNumber4 = editOtpNumber4;
    this.editOtpNumber5 = editOtpNumber5;
    this.editOtpNumber6 = editOtpNumber6;
    this.idType = idType;
    this.layoutBottom = layoutBottom;
    this.textNumber = textNumber;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcbSettingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from parent without attaching it. The addView below attaches the root only when asked, and
    // parent must be non-null then.
    View root = inflater.inflate(R.layout.fragment_dcb_setting_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcbSettingStatusBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first missing id. For example, with both
      // bt_send_otp and text_number absent, the exception names bt_send_otp. Each assignment also
      // casts to the declared type, so a bt_confirm view that is not a Button throws
      // ClassCastException here.
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.bt_send_otp;
      Button btSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btSendOtp == null) {
        break missingId;
      }

      id = R.id.edit_id_Number1;
      EditText editIdNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (editIdNumber1 == null) {
        break missingId;
      }

      id = R.id.edit_id_Number2;
      EditText editIdNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (editIdNumber2 == null) {
        break missingId;
      }

      id = R.id.edit_id_Number3;
      EditText editIdNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (editIdNumber3 == null) {
        break missingId;
      }

      id = R.id.edit_id_Number4;
      EditText editIdNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (editIdNumber4 == null) {
        break missingId;
      }

      id = R.id.edit_otp_Number1;
      EditText editOtpNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (editOtpNumber1 == null) {
        break missingId;
      }

      id = R.id.edit_otp_Number2;
      EditText editOtpNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (editOtpNumber2 == null) {
        break missingId;
      }

      id = R.id.edit_otp_Number3;
      EditText editOtpNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (editOtpNumber3 == null) {
        break missingId;
      }

      id = R.id.edit_otp_Number4;
      EditText editOtpNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (editOtpNumber4 == null) {
        break missingId;
      }

      id = R.id.edit_otp_Number5;
      EditText editOtpNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (editOtpNumber5 == null) {
        break missingId;
      }

      id = R.id.edit_otp_Number6;
      EditText editOtpNumber6 = ViewBindings.findChildViewById(rootView, id);
      if (editOtpNumber6 == null) {
        break missingId;
      }

      id = R.id.id_type;
      TextView idType = ViewBindings.findChildViewById(rootView, id);
      if (idType == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      // layoutBottom must be a LinearLayout or a subclass, or this assignment throws
      // ClassCastException.
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen lookups succeeded, and it throws
      // ClassCastException unless the layout root is a RelativeLayout.
      return new DcbSettingStatusBinding((RelativeLayout) rootView, btConfirm, btSendOtp,
          editIdNumber1, editIdNumber2, editIdNumber3, editIdNumber4, editOtpNumber1,
          editOtpNumber2, editOtpNumber3, editOtpNumber4, editOtpNumber5, editOtpNumber6, idType,
          layoutBottom, textNumber);
    }
    // getResourceName returns the package:type/entry form, so the message names the missing view
    // by its layout id.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
