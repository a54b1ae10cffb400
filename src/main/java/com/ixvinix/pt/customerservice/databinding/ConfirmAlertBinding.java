/*
 * Holds the views of the confirmalert_layout layout: two buttons and six text views, found by ID
 * under a ConstraintLayout root. Inflate wraps the layout inflater and hands the result to bind.
 * Bind looks the views up in a fixed order and either returns a holder with every field set or
 * throws an error naming the first ID not found. Several field names differ from their IDs, for
 * example cancel becomes cancelButton and text_bindStatus becomes bindStatusText, so search by ID
 * when tracing a field back to the layout.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class ConfirmAlertBinding {
  private final ConstraintLayout rootView;

  public final Button cancelButton;

  public final TextView money;

  public final Button nextButton;

  public final TextView nickName;

  public final TextView number;

  public final TextView passbookNotes;

  public final TextView bindStatusText;

  public final TextView wordsToOther;

  private ConfirmAlertBinding(ConstraintLayout rootView, Button cancelButton,
      TextView money, Button nextButton, TextView nickName,
      TextView number, TextView passbookNotes, TextView bindStatusText,
      TextView wordsToOther) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.money = money;
    this.nextButton = nextButton;
    this.nickName = nickName;
    this.number = number;
    this.passbookNotes = passbookNotes;
    this.bindStatusText = bindStatusText;
    this.wordsToOther = wordsToOther;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConfirmAlertBinding inflate(LayoutInflater inflater) {
    // A null parent with attach false means the root gets no layout params from a parent, and the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  public static ConfirmAlertBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView, since only the inflate call
    // accepts a null parent.
    View root = inflater.inflate(R.layout.confirmalert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConfirmAlertBinding bind(View rootView) {
    int id;
    // The lookup order decides which ID is reported. If both money and number are absent, the
    // error names money, because that check runs first and leaves the block.
    missingId: {
      id = R.id.cancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.next;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.passbook_notes;
      TextView passbookNotes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passbookNotes == null) {
        break missingId;
      }

      id = R.id.text_bindStatus;
      TextView bindStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindStatusText == null) {
        break missingId;
      }

      id = R.id.words_to_other;
      TextView wordsToOther = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wordsToOther == null) {
        break missingId;
      }

      return new ConfirmAlertBinding((ConstraintLayout) rootView, cancelButton, money, nextButton,
          nickName, number, passbookNotes, bindStatusText, wordsToOther);
    }
    // For a missing cancel view the message reads "Missing required view with ID: " followed by
    // the resource name, which ends in id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
