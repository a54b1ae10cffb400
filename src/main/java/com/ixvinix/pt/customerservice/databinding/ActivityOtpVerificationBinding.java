/*
 * Wraps the views of the activity_otp_verification layout in one object with typed fields. inflate
 * loads the layout without attaching it, optionally adds it to a parent, and passes the root to
 * bind. bind looks up thirteen required children by resource id in a fixed order. It then either
 * builds the holder or throws a NullPointerException naming the first id it could not find.
 * Callers read the public final fields and give getRoot to whatever hosts the layout.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * All references are final and set once, so the object keeps the whole view tree reachable for as
 * long as it is itself referenced.
 */
public final class ActivityOtpVerificationBinding {
  /**
   * Private because callers reach the root only through getRoot; its ConstraintLayout type comes
   * from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * otpDigit1 through otpDigit6 come from ids etOtp1 through etOtp6, so the field number matches
   * the id number.
   */
  @NonNull
  public final EditText otpDigit1;

  @NonNull
  public final EditText otpDigit2;

  @NonNull
  public final EditText otpDigit3;

  @NonNull
  public final EditText otpDigit4;

  @NonNull
  public final EditText otpDigit5;

  @NonNull
  public final EditText otpDigit6;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Found under id tvForceNextPageForTest; field names here differ from their ids, so search by id
   * when editing the layout.
   */
  @NonNull
  public final TextView forceNextPageText;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final TextView sendOtpText;

  @NonNull
  public final TextView sentToText;

  /**
   * Private so that bind is the only way to get an instance, which is what lets every field be
   * non-null.
   */
  private ActivityOtpVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText otpDigit1, @NonNull EditText otpDigit2, @NonNull EditText otpDigit3,
      @NonNull EditText otpDigit4, @NonNull EditText otpDigit5, @NonNull EditText otpDigit6,
      @NonNull ImageView backButton, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView forceNextPageText, @NonNull TextView phoneNumberText,
      @NonNull TextView sendOtpText, @NonNull TextView sentToText) {
    this.rootView = rootView;
    this.otpDigit1 = otpDigit1;
    this.otpDigit2 = otpDigit2;
    this.otpDigit3 = otpDigit3;
    this.otpDigit4 = otpDigit4;
    this.otpDigit5 = otpDigit5;
    this.otpDigit6 = otpDigit6;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.forceNextPageText = forceNextPageText;
    this.phoneNumberText = phoneNumberText;
    this.sendOtpText = sendOtpText;
    this.sentToText = sentToText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes from the XML do not become layout
    // params until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the inflated root that bind needs; the parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.activity_otp_verification, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpVerificationBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out with its id for the error message.
    int id;
    // For example, if etOtp1 to etOtp3 are found but etOtp4 is not, id holds R.id.etOtp4 at the
    // break, the remaining lookups are skipped, and the message names etOtp4; a new child must set
    // id before its own lookup to be reported correctly.
    missingId: {
      id = R.id.etOtp1;
      EditText otpDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit1 == null) {
        break missingId;
      }

      id = R.id.etOtp2;
      EditText otpDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit2 == null) {
        break missingId;
      }

      id = R.id.etOtp3;
      EditText otpDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit3 == null) {
        break missingId;
      }

      id = R.id.etOtp4;
      EditText otpDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit4 == null) {
        break missingId;
      }

      id = R.id.etOtp5;
      EditText otpDigit5 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit5 == null) {
        break missingId;
      }

      id = R.id.etOtp6;
      EditText otpDigit6 = ViewBindings.findChildViewById(rootView, id);
      if (otpDigit6 == null) {
        break missingId;
      }

      id = R.id.image_backkey;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvForceNextPageForTest;
      TextView forceNextPageText = ViewBindings.findChildViewById(rootView, id);
      if (forceNextPageText == null) {
        break missingId;
      }

      id = R.id.tvPhoneNum;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.tvSendOtp;
      TextView sendOtpText = ViewBindings.findChildViewById(rootView, id);
      if (sendOtpText == null) {
        break missingId;
      }

      id = R.id.tvSentTo;
      TextView sentToText = ViewBindings.findChildViewById(rootView, id);
      if (sentToText == null) {
        break missingId;
      }

      // The only normal exit from the labelled block; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new ActivityOtpVerificationBinding((ConstraintLayout) rootView, otpDigit1, otpDigit2,
          otpDigit3, otpDigit4, otpDigit5, otpDigit6, backButton, toolbar, toolbarTitle,
          forceNextPageText, phoneNumberText, sendOtpText, sentToText);
    }
    // Reached only through a break; getResourceName yields the package:id/name form, so the
    // message names the missing view unambiguously.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
