/*
 * Binds the digital service ID verification layout: a ConstraintLayout root with a title, a
 * description, an ID type label, four separate ID number inputs, a confirm button and a confirm
 * layout. inflate loads R.layout.digital_service_id_verify and calls bind. bind checks nine child
 * IDs in order and throws on the first missing one, so a returned binding has every field set. The
 * binding does not join the inputs; callers read idNumber1 through idNumber4 one by one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class DigitalServiceIdVerifyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView description;

  /**
   * The four inputs are independent fields with matching IDs idNumber1 to idNumber4; there is no
   * array, so adding a fifth input needs a new field, constructor parameter and lookup.
   */
  @NonNull
  public final EditText idNumber1;

  @NonNull
  public final EditText idNumber2;

  @NonNull
  public final EditText idNumber3;

  @NonNull
  public final EditText idNumber4;

  @NonNull
  public final TextView idType;

  /**
   * Found by R.id.llConfirm and typed LinearLayout, separate from confirmButton.
   */
  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final TextView title;

  private DigitalServiceIdVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull TextView description,
      @NonNull EditText idNumber1, @NonNull EditText idNumber2,
      @NonNull EditText idNumber3, @NonNull EditText idNumber4,
      @NonNull TextView idType, @NonNull LinearLayout confirmLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.description = description;
    this.idNumber1 = idNumber1;
    this.idNumber2 = idNumber2;
    this.idNumber3 = idNumber3;
    this.idNumber4 = idNumber4;
    this.idType = idType;
    this.confirmLayout = confirmLayout;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalServiceIdVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a given parent only shapes layout params; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.digital_service_id_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalServiceIdVerifyBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    // The block is left by break only on a null lookup; otherwise all nine views are non-null at
    // the return.
    missingId: {
      id = R.id.confirm_btn;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The ID is desc while the field is description.
      id = R.id.desc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.idNumber1;
      EditText idNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (idNumber1 == null) {
        break missingId;
      }

      id = R.id.idNumber2;
      EditText idNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (idNumber2 == null) {
        break missingId;
      }

      id = R.id.idNumber3;
      EditText idNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (idNumber3 == null) {
        break missingId;
      }

      id = R.id.idNumber4;
      EditText idNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (idNumber4 == null) {
        break missingId;
      }

      id = R.id.id_type;
      TextView idType = ViewBindings.findChildViewById(rootView, id);
      if (idType == null) {
        break missingId;
      }

      id = R.id.llConfirm;
      LinearLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      // R.id.title is also used by other layouts in this package, but the search is confined to
      // this rootView, so only this layout's title is found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DigitalServiceIdVerifyBinding((ConstraintLayout) rootView, confirmButton,
          description, idNumber1, idNumber2, idNumber3, idNumber4, idType,
          confirmLayout, title);
    }
    // Example: a layout lacking llConfirm but holding all earlier views ends here with id set to
    // R.id.llConfirm, and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
