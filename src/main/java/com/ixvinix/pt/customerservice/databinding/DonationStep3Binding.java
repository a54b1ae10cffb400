/*
 * Gives typed access to the views of the donation_step3 layout. inflate builds the view tree and
 * passes it to bind. bind finds each required child by id, stops at the first one that is absent,
 * and otherwise builds an immutable holder whose fields never change afterwards.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class DonationStep3Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idType;

  @NonNull
  public final TextView paymentIdTitle;

  /**
   * This is the same object as rootView. bind casts the root itself here instead of looking up a
   * child by id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final EditText userIdEdit;

  @NonNull
  public final TextView yes;

  private DonationStep3Binding(@NonNull RelativeLayout rootView, @NonNull TextView idType,
      @NonNull TextView paymentIdTitle, @NonNull RelativeLayout container,
      @NonNull EditText userIdEdit, @NonNull TextView yes) {
    this.rootView = rootView;
    this.idType = idType;
    this.paymentIdTitle = paymentIdTitle;
    this.container = container;
    this.userIdEdit = userIdEdit;
    this.yes = yes;
  }

  @NonNull
  public static DonationStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so parent only supplies layout params
    // for the root. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.donation_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonationStep3Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.id_type;
      TextView idType = ViewBindings.findChildViewById(rootView, id);
      if (idType == null) {
        break missingId;
      }

      id = R.id.payment_Id_title;
      TextView paymentIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentIdTitle == null) {
        break missingId;
      }

      // This cast sits between the lookups. A root that is not a RelativeLayout throws
      // ClassCastException before user_id_edit is checked, instead of the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.user_id_edit;
      EditText userIdEdit = ViewBindings.findChildViewById(rootView, id);
      if (userIdEdit == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new DonationStep3Binding((RelativeLayout) rootView, idType, paymentIdTitle, container,
          userIdEdit, yes);
    }
    // getResourceName turns the int id into its resource name, so the message names the view. For
    // example, a missing yes view is reported by its id name, not by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
