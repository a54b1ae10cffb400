/*
 * Holds typed references to buy_transmission's views. inflate inflates the layout, optionally adds
 * it to a parent and calls bind. bind finds ten required children in a fixed order and throws a
 * NullPointerException naming the first missing id. Unlike the other bindings here, the class does
 * not implement ViewBinding, so getRoot is an ordinary method and instances cannot be passed where
 * a ViewBinding is expected.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Holds the views of buy_transmission.
 */
public final class BuyTransmissionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fromMonthLayout;

  @NonNull
  public final LinearLayout normalLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout cancelLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView programLabel;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Button confirmButton;

  /**
   * Private; bind is the only caller and runs it only after all ten lookups succeed.
   */
  private BuyTransmissionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fromMonthLayout, @NonNull LinearLayout normalLayout, @NonNull TextView titleText, @NonNull LinearLayout cancelLayout, @NonNull TextView descriptionText, @NonNull TextView programLabel, @NonNull TextView amountText, @NonNull LinearLayout contentLayout, @NonNull TextView nameText, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.fromMonthLayout = fromMonthLayout;
    this.normalLayout = normalLayout;
    this.titleText = titleText;
    this.cancelLayout = cancelLayout;
    this.descriptionText = descriptionText;
    this.programLabel = programLabel;
    this.amountText = amountText;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.confirmButton = confirmButton;
  }

  /**
   * Not an override, since no ViewBinding interface is implemented; it returns the root handed to
   * bind.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyTransmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyTransmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the addView below does, so attachToParent =
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.buy_transmission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyTransmissionBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error path after the block can name the view
    // that was missing.
    int id;
    // Lookups run from from_month_layout to confirm_button. For example, if title_text and
    // name_text are both absent, the break happens at title_text and only that id is reported.
    missingId: {
      id = R.id.from_month_layout;
      LinearLayout fromMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromMonthLayout == null) {
        break missingId;
      }

      id = R.id.normal_layout;
      LinearLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cancel_layout;
      LinearLayout cancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.program_label;
      TextView programLabel = ViewBindings.findChildViewById(rootView, id);
      if (programLabel == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new BuyTransmissionBinding((LinearLayout) rootView, fromMonthLayout, normalLayout, titleText, cancelLayout, descriptionText, programLabel, amountText, contentLayout, nameText, confirmButton);
    }
    // getResourceName converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
