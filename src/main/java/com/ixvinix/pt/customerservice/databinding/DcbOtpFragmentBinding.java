/*
 * Binds the dcbotp_fragment layout, whose root is a LinearLayout, to ten final view references:
 * two buttons, two nested linear layouts, five edit fields and one text view. inflate builds the
 * tree and forwards its root to bind, which resolves each child by id in field order before the
 * private constructor stores them. A missing child stops the lookups at once and becomes a
 * NullPointerException naming that id, so a partly filled holder never exists. Callers then read
 * the public fields or getRoot.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class DcbOtpFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button authenticateCodeBt;

  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final EditText dayEdit;

  @NonNull
  public final EditText idEdit;

  @NonNull
  public final EditText monthEdit;

  @NonNull
  public final Button next;

  @NonNull
  public final LinearLayout otpLayout;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final EditText smsOtp;

  @NonNull
  public final EditText yearEdit;

  /**
   * Five parameters share the EditText type (dayEdit, idEdit, monthEdit, smsOtp, yearEdit), so
   * swapping two of them in the call from bind still compiles but stores each view in the wrong
   * field. Keep that call in this exact order.
   */
  private DcbOtpFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button authenticateCodeBt, @NonNull LinearLayout birthdayLayout,
      @NonNull EditText dayEdit, @NonNull EditText idEdit, @NonNull EditText monthEdit,
      @NonNull Button next, @NonNull LinearLayout otpLayout, @NonNull TextView phoneNum,
      @NonNull EditText smsOtp, @NonNull EditText yearEdit) {
    this.rootView = rootView;
    this.authenticateCodeBt = authenticateCodeBt;
    this.birthdayLayout = birthdayLayout;
    this.dayEdit = dayEdit;
    this.idEdit = idEdit;
    this.monthEdit = monthEdit;
    this.next = next;
    this.otpLayout = otpLayout;
    this.phoneNum = phoneNum;
    this.smsOtp = smsOtp;
    this.yearEdit = yearEdit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcbOtpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so root is the inflated LinearLayout and not the parent; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dcbotp_fragment, parent, false);
    // Passing true with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcbOtpFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With ten checks in a row, only the first gap is reported: if day_Edit and sms_otp are both
    // absent, the exception names day_Edit.
    missingId: {
      id = R.id.authenticate_codeBt;
      Button authenticateCodeBt = ViewBindings.findChildViewById(rootView, id);
      if (authenticateCodeBt == null) {
        break missingId;
      }

      id = R.id.birthdayLayout;
      LinearLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      // Ids keep the layout's mixed case (day_Edit, id_Edit, month_Edit, year_Edit) while fields
      // are camel case. Because the lookup uses the R.id constant, renaming the id in the layout
      // breaks this line when it is built.
      id = R.id.day_Edit;
      EditText dayEdit = ViewBindings.findChildViewById(rootView, id);
      if (dayEdit == null) {
        break missingId;
      }

      id = R.id.id_Edit;
      EditText idEdit = ViewBindings.findChildViewById(rootView, id);
      if (idEdit == null) {
        break missingId;
      }

      id = R.id.month_Edit;
      EditText monthEdit = ViewBindings.findChildViewById(rootView, id);
      if (monthEdit == null) {
        break missingId;
      }

      id = R.id.next;
      // next is typed Button here, so the widget under this id must be a Button or subclass or the
      // assignment throws ClassCastException.
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.otpLayout;
      LinearLayout otpLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpLayout == null) {
        break missingId;
      }

      // The field phoneNum comes from the all-lowercase id phonenum.
      id = R.id.phonenum;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.sms_otp;
      EditText smsOtp = ViewBindings.findChildViewById(rootView, id);
      if (smsOtp == null) {
        break missingId;
      }

      id = R.id.year_Edit;
      EditText yearEdit = ViewBindings.findChildViewById(rootView, id);
      if (yearEdit == null) {
        break missingId;
      }

      // The root cast runs only after all ten lookups succeed; a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new DcbOtpFragmentBinding((LinearLayout) rootView, authenticateCodeBt, birthdayLayout,
          dayEdit, idEdit, monthEdit, next, otpLayout, phoneNum, smsOtp, yearEdit);
    }
    // id still holds the constant of the lookup that broke out, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
