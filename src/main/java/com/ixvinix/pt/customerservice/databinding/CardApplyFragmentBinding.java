/*
 * Builds a typed holder for the card_apply_fragment layout. inflate creates the view tree and
 * hands its root to bind. bind looks up ten required child views by id and either returns a holder
 * with all of them or throws, naming the first id it could not find. Callers then reach each child
 * through a final field, with no lookups of their own.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class CardApplyFragmentBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the passed view to RelativeLayout, so a
   * root of any other type fails with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final TextView birthday;

  public final TextView idText;

  public final Button personalInformation;

  public final TextView phoneNum;

  public final LinearLayout bottom;

  public final TextView bottomText;

  public final CheckedTextView informationCheckBox;

  public final LinearLayout informationCheckBoxLayout;

  public final TextView informationText;

  public final Button nextButton;

  /**
   * Private, and bind is its only caller, so no field of a created holder is ever null.
   */
  private CardApplyFragmentBinding(RelativeLayout rootView, TextView birthday, TextView idText,
      Button personalInformation, TextView phoneNum, LinearLayout bottom, TextView bottomText,
      CheckedTextView informationCheckBox, LinearLayout informationCheckBoxLayout,
      TextView informationText, Button nextButton) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.idText = idText;
    this.personalInformation = personalInformation;
    this.phoneNum = phoneNum;
    this.bottom = bottom;
    this.bottomText = bottomText;
    this.informationCheckBox = informationCheckBox;
    this.informationCheckBoxLayout = informationCheckBoxLayout;
    this.informationText = informationText;
    this.nextButton = nextButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CardApplyFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, which is what
    // bind needs. When attachToParent is true the root is added by hand, and a null parent then
    // throws at addView.
    View root = inflater.inflate(R.layout.card_apply_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardApplyFragmentBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below it, while full success
    // returns from inside.
    missingId: {
      id = R.id.CardApply_birthday;
      // A view found under this id but of another class fails the cast with ClassCastException and
      // never reaches the missing-id message.
      TextView birthday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.CardApply_ID;
      TextView idText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.CardApply_Personal_information;
      Button personalInformation = (Button) ViewBindings.findChildViewById(rootView, id);
      if (personalInformation == null) {
        break missingId;
      }

      id = R.id.CardApply_phoneNum;
      TextView phoneNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView bottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.information_CheckBox;
      CheckedTextView informationCheckBox = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (informationCheckBox == null) {
        break missingId;
      }

      id = R.id.information_CheckBoxLayout;
      LinearLayout informationCheckBoxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (informationCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.informationText;
      TextView informationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (informationText == null) {
        break missingId;
      }

      id = R.id.next;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new CardApplyFragmentBinding((RelativeLayout) rootView, birthday, idText,
          personalInformation, phoneNum, bottom, bottomText, informationCheckBox,
          informationCheckBoxLayout, informationText, nextButton);
    }
    // For example, if the birthday view is found but CardApply_ID is not, id still holds
    // R.id.CardApply_ID here, and the message ends with that resource name in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
