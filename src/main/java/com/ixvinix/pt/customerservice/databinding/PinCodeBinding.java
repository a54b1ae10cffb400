/*
 * Binds the PIN code layout R.layout.fragment_pin_code: a RelativeLayout root with a next button,
 * a PIN EditText, a logo image and three text views for error, phone and tip. inflate passes the
 * tree to bind. bind looks up the six children in order and throws, naming the first one absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class PinCodeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button nextButton;

  /**
   * The EditText is handed out as is; the binding reads and limits nothing in it.
   */
  @NonNull
  public final EditText pinInput;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView tipText;

  private PinCodeBinding(@NonNull RelativeLayout rootView, @NonNull Button nextButton,
      @NonNull EditText pinInput, @NonNull ImageView logoImage, @NonNull TextView errorText,
      @NonNull TextView phoneText, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.pinInput = pinInput;
    this.logoImage = logoImage;
    this.errorText = errorText;
    this.phoneText = phoneText;
    this.tipText = tipText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pin_code, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    // Each ID differs from its field: btnNext, etPin, ivLogo, tvError, tvPhone and tvTip map to
    // nextButton, pinInput, logoImage, errorText, phoneText and tipText.
    missingId: {
      id = R.id.btnNext;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.etPin;
      EditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout can still throw ClassCastException after all six
      // children are found.
      return new PinCodeBinding((RelativeLayout) rootView, nextButton, pinInput, logoImage,
          errorText, phoneText, tipText);
    }
    // Example: if only tvPhone is missing, the first four lookups pass, id is R.id.tvPhone, tvTip
    // is skipped and the message ends with id/tvPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
