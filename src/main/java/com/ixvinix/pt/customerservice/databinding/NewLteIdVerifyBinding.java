/*
 * Binds fragment_new_lte_id_verify: a ConstraintLayout root with a button, four EditText inputs
 * idNumber1 to idNumber4, and three text views. inflate builds the tree detached, optionally adds
 * it to a parent, and hands the root to bind. bind checks all eight children in a fixed order,
 * throwing at the first one absent. The binding holds only final view references, so any entered
 * text lives in the EditText views themselves, and callers read or set it through these public
 * fields.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class NewLteIdVerifyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText idNumber1;

  @NonNull
  public final EditText idNumber2;

  @NonNull
  public final EditText idNumber3;

  @NonNull
  public final EditText idNumber4;

  @NonNull
  public final TextView idTypeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Constructor parameters carry an Input suffix that the fields drop; assignment is positional,
   * and with four EditTexts and three TextViews sharing types, a reordered call compiles and
   * mis-assigns silently.
   */
  private NewLteIdVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull EditText idNumber1Input, @NonNull EditText idNumber2Input,
      @NonNull EditText idNumber3Input, @NonNull EditText idNumber4Input,
      @NonNull TextView idTypeText, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    // Each numbered parameter feeds the same-numbered field, so idNumber1Input from the idNumber1
    // lookup lands in idNumber1.
    this.idNumber1 = idNumber1Input;
    this.idNumber2 = idNumber2Input;
    this.idNumber3 = idNumber3Input;
    this.idNumber4 = idNumber4Input;
    this.idTypeText = idTypeText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLteIdVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; addView then attaches it only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_lte_id_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLteIdVerifyBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.confirm_btn;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, R.id.confirm_btn);
      if (confirmButton == null) {
        break missingId;
      }

      // Each of the four inputs is checked on its own, so the error names the exact one absent;
      // for example, if idNumber1 and idNumber2 resolve but idNumber3 does not, the message names
      // idNumber3.
      id = R.id.idNumber1;
      EditText idNumber1Input = (EditText) ViewBindings.findChildViewById(rootView, R.id.idNumber1);
      if (idNumber1Input == null) {
        break missingId;
      }

      id = R.id.idNumber2;
      EditText idNumber2Input = (EditText) ViewBindings.findChildViewById(rootView, R.id.idNumber2);
      if (idNumber2Input == null) {
        break missingId;
      }

      id = R.id.idNumber3;
      EditText idNumber3Input = (EditText) ViewBindings.findChildViewById(rootView, R.id.idNumber3);
      if (idNumber3Input == null) {
        break missingId;
      }

      id = R.id.idNumber4;
      EditText idNumber4Input = (EditText) ViewBindings.findChildViewById(rootView, R.id.idNumber4);
      if (idNumber4Input == null) {
        break missingId;
      }

      id = R.id.id_type;
      TextView idTypeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.id_type);
      if (idTypeText == null) {
        break missingId;
      }

      // titleText and subtitleText are bound from generic IDs textView100 and textView101; the
      // mapping from ID to role exists only in these lookups.
      id = R.id.textView100;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView100);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textView101;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView101);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException instead
      // of the missing-view exception.
      return new NewLteIdVerifyBinding((ConstraintLayout) rootView, confirmButton, idNumber1Input,
          idNumber2Input, idNumber3Input, idNumber4Input, idTypeText, titleText, subtitleText);
    }
    // id holds the failing ID because each step sets it before its lookup, and getResourceName
    // turns it into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
