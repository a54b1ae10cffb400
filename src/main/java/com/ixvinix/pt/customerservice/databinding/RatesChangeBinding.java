/*
 * Gives typed access to the rates_change layout: a LinearLayout root, thirty TextViews and one
 * Button. inflate builds the tree and passes it to bind, which looks the children up by id in a
 * fixed order. bind stops at the first one not found and throws with its resource name; otherwise
 * it hands all of them to the private constructor. The binding sets no text or listeners, so
 * callers fill the views through the public fields.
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
 * Holds the views of rates_change.
 */
public final class RatesChangeBinding {
  /**
   * Top view of the layout; bind casts the root it receives to LinearLayout and getRoot returns
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound first in bind, so a layout missing desc2_text is reported for that id whatever else is
   * absent.
   */
  @NonNull
  public final TextView desc2Text;

  @NonNull
  public final TextView monthlyFeeText;

  /**
   * bind requires only the p_item ids 5, 7, 10 and 12; it looks up no other p_item number.
   */
  @NonNull
  public final TextView pItem5Text;

  @NonNull
  public final TextView pItem7Text;

  @NonNull
  public final TextView pItem10Text;

  @NonNull
  public final TextView pItem12Text;

  /**
   * c_item ids 4 through 14 form an unbroken run, each required and each looked up on its own.
   */
  @NonNull
  public final TextView cItem4Text;

  @NonNull
  public final TextView cItem5Text;

  @NonNull
  public final TextView cItem6Text;

  @NonNull
  public final TextView cItem7Text;

  @NonNull
  public final TextView cItem8Text;

  @NonNull
  public final TextView cItem9Text;

  @NonNull
  public final TextView cItem10Text;

  @NonNull
  public final TextView cItem11Text;

  @NonNull
  public final TextView cItem12Text;

  @NonNull
  public final TextView cItem13Text;

  @NonNull
  public final TextView cItem14Text;

  /**
   * The desc text ids bind requires are desc2 and desc4 through desc15.
   */
  @NonNull
  public final TextView desc4Text;

  @NonNull
  public final TextView desc5Text;

  @NonNull
  public final TextView desc6Text;

  @NonNull
  public final TextView desc7Text;

  @NonNull
  public final TextView desc8Text;

  @NonNull
  public final TextView desc9Text;

  @NonNull
  public final TextView desc10Text;

  @NonNull
  public final TextView desc11Text;

  @NonNull
  public final TextView desc12Text;

  @NonNull
  public final TextView desc13Text;

  @NonNull
  public final TextView desc14Text;

  @NonNull
  public final TextView desc15Text;

  /**
   * desc15Title is the only title field and, like the others, a required TextView.
   */
  @NonNull
  public final TextView desc15Title;

  /**
   * The only non-TextView child. A Button is itself a TextView, but typing the field as Button
   * makes a plain TextView under change_button fail the cast in bind.
   */
  @NonNull
  public final Button changeButton;

  /**
   * Private, so instances come only from bind with every view already found. Thirty arguments are
   * TextView, so a reordered argument still compiles and binds the wrong view to a field; the
   * order must match the call in bind exactly.
   */
  private RatesChangeBinding(@NonNull LinearLayout rootView, @NonNull TextView desc2Text, @NonNull TextView monthlyFeeText, @NonNull TextView pItem5Text, @NonNull TextView pItem7Text, @NonNull TextView pItem10Text, @NonNull TextView pItem12Text, @NonNull TextView cItem4Text, @NonNull TextView cItem5Text, @NonNull TextView cItem6Text, @NonNull TextView cItem7Text, @NonNull TextView cItem8Text, @NonNull TextView cItem9Text, @NonNull TextView cItem10Text, @NonNull TextView cItem11Text, @NonNull TextView cItem12Text, @NonNull TextView cItem13Text, @NonNull TextView cItem14Text, @NonNull TextView desc4Text, @NonNull TextView desc5Text, @NonNull TextView desc6Text, @NonNull TextView desc7Text, @NonNull TextView desc8Text, @NonNull TextView desc9Text, @NonNull TextView desc10Text, @NonNull TextView desc11Text, @NonNull TextView desc12Text, @NonNull TextView desc13Text, @NonNull TextView desc14Text, @NonNull TextView desc15Text, @NonNull TextView desc15Title, @NonNull Button changeButton) {
    this.rootView = rootView;
    this.desc2Text = desc2Text;
    this.monthlyFeeText = monthlyFeeText;
    this.pItem5Text = pItem5Text;
    this.pItem7Text = pItem7Text;
    this.pItem10Text = pItem10Text;
    this.pItem12Text = pItem12Text;
    this.cItem4Text = cItem4Text;
    this.cItem5Text = cItem5Text;
    this.cItem6Text = cItem6Text;
    this.cItem7Text = cItem7Text;
    this.cItem8Text = cItem8Text;
    this.cItem9Text = cItem9Text;
    this.cItem10Text = cItem10Text;
    this.cItem11Text = cItem11Text;
    this.cItem12Text = cItem12Text;
    this.cItem13Text = cItem13Text;
    this.cItem14Text = cItem14Text;
    this.desc4Text = desc4Text;
    this.desc5Text = desc5Text;
    this.desc6Text = desc6Text;
    this.desc7Text = desc7Text;
    this.desc8Text = desc8Text;
    this.desc9Text = desc9Text;
    this.desc10Text = desc10Text;
    this.desc11Text = desc11Text;
    this.desc12Text = desc12Text;
    this.desc13Text = desc13Text;
    this.desc14Text = desc14Text;
    this.desc15Text = desc15Text;
    this.desc15Title = desc15Title;
    this.changeButton = changeButton;
  }

  /**
   * Returns the root handed to bind; this class does not implement androidx ViewBinding, so it
   * cannot be passed where that interface is expected.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatesChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and its layout_ attributes unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatesChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; addView below does the attaching and needs a non-null parent when
    // attachToParent is true, and bind runs on the tree either way.
    View root = inflater.inflate(R.layout.rates_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id first, then searches the descendants of rootView. A null result leaves
   * the labeled block with that id still set, and the lines after the block build the exception
   * from it. Lookups after the first miss are skipped, so only one id is ever reported.
   */
  @NonNull
  public static RatesChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById does not match rootView itself, and its generic result is cast to
      // TextView on assignment, so a view of another class here throws ClassCastException instead.
      id = R.id.desc2_text;
      TextView desc2Text = ViewBindings.findChildViewById(rootView, id);
      if (desc2Text == null) {
        break missingId;
      }

      id = R.id.monthly_fee_text;
      TextView monthlyFeeText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFeeText == null) {
        break missingId;
      }

      // p_item lookups run in numeric order 5, 7, 10, 12; with both p_item7_text and c_item4_text
      // absent, only p_item7_text is named.
      id = R.id.p_item5_text;
      TextView pItem5Text = ViewBindings.findChildViewById(rootView, id);
      if (pItem5Text == null) {
        break missingId;
      }

      id = R.id.p_item7_text;
      TextView pItem7Text = ViewBindings.findChildViewById(rootView, id);
      if (pItem7Text == null) {
        break missingId;
      }

      id = R.id.p_item10_text;
      TextView pItem10Text = ViewBindings.findChildViewById(rootView, id);
      if (pItem10Text == null) {
        break missingId;
      }

      id = R.id.p_item12_text;
      TextView pItem12Text = ViewBindings.findChildViewById(rootView, id);
      if (pItem12Text == null) {
        break missingId;
      }

      // The c_item run 4 to 14 is checked before any desc id beyond desc2.
      id = R.id.c_item4_text;
      TextView cItem4Text = ViewBindings.findChildViewById(rootView, id);
      if (cItem4Text == null) {
        break missingId;
      }

      id = R.id.c_item5_text;
      TextView cItem5Text = ViewBindings.findChildViewById(rootView, id);
      if (cItem5Text == null) {
        break missingId;
      }

      id = R.id.c_item6_text;
      TextView cItem6Text = ViewBindings.findChildViewById(rootView, id);
      if (cItem6Text == null) {
        break missingId;
      }

      id = R.id.c_item7_text;
      TextView cItem7Text = ViewBindings.findChildViewById(rootView, id);
      if (cItem7Text == null) {
        break missingId;
      }

      id = R.id.c_item8_text;
      TextView cItem8Text = ViewBindings.findChildViewById(rootView, id);
      if (cItem8Text == null) {
        break missingId;
      }

      id = R.id.c_item9_text;
      TextView cItem9Text = ViewBindings.findChildViewById(rootView, id);
      if (cItem9Text == null) {
        break missingId;
      }

      id = R.id.c_item10_text;
      TextView cItem10Text = ViewBindings.findChildViewById(rootView, id);
      if (cItem10Text == null) {
        break missingId;
      }

      id = R.id.c_item11_text;
      TextView cItem11Text = ViewBindings.findChildViewById(rootView, id);
      if (cItem11Text == null) {
        break missingId;
      }

      id = R.id.c_item12_text;
      TextView cItem12Text = ViewBindings.findChildViewById(rootView, id);
      if (cItem12Text == null) {
        break missingId;
      }

      id = R.id.c_item13_text;
      TextView cItem13Text = ViewBindings.findChildViewById(rootView, id);
      if (cItem13Text == null) {
        break missingId;
      }

      id = R.id.c_item14_text;
      TextView cItem14Text = ViewBindings.findChildViewById(rootView, id);
      if (cItem14Text == null) {
        break missingId;
      }

      // desc lookups resume at desc4; desc2_text was already checked at the start.
      id = R.id.desc4_text;
      TextView desc4Text = ViewBindings.findChildViewById(rootView, id);
      if (desc4Text == null) {
        break missingId;
      }

      id = R.id.desc5_text;
      TextView desc5Text = ViewBindings.findChildViewById(rootView, id);
      if (desc5Text == null) {
        break missingId;
      }

      id = R.id.desc6_text;
      TextView desc6Text = ViewBindings.findChildViewById(rootView, id);
      if (desc6Text == null) {
        break missingId;
      }

      id = R.id.desc7_text;
      TextView desc7Text = ViewBindings.findChildViewById(rootView, id);
      if (desc7Text == null) {
        break missingId;
      }

      id = R.id.desc8_text;
      TextView desc8Text = ViewBindings.findChildViewById(rootView, id);
      if (desc8Text == null) {
        break missingId;
      }

      id = R.id.desc9_text;
      TextView desc9Text = ViewBindings.findChildViewById(rootView, id);
      if (desc9Text == null) {
        break missingId;
      }

      id = R.id.desc10_text;
      TextView desc10Text = ViewBindings.findChildViewById(rootView, id);
      if (desc10Text == null) {
        break missingId;
      }

      id = R.id.desc11_text;
      TextView desc11Text = ViewBindings.findChildViewById(rootView, id);
      if (desc11Text == null) {
        break missingId;
      }

      id = R.id.desc12_text;
      TextView desc12Text = ViewBindings.findChildViewById(rootView, id);
      if (desc12Text == null) {
        break missingId;
      }

      id = R.id.desc13_text;
      TextView desc13Text = ViewBindings.findChildViewById(rootView, id);
      if (desc13Text == null) {
        break missingId;
      }

      id = R.id.desc14_text;
      TextView desc14Text = ViewBindings.findChildViewById(rootView, id);
      if (desc14Text == null) {
        break missingId;
      }

      id = R.id.desc15_text;
      TextView desc15Text = ViewBindings.findChildViewById(rootView, id);
      if (desc15Text == null) {
        break missingId;
      }

      // desc15_title comes after desc15_text and is the last TextView checked.
      id = R.id.desc15_title;
      TextView desc15Title = ViewBindings.findChildViewById(rootView, id);
      if (desc15Title == null) {
        break missingId;
      }

      // Checked last: the message names change_button only when all thirty TextViews were found.
      id = R.id.change_button;
      Button changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the LinearLayout cast of the root is done here,
      // so a root of another class throws ClassCastException.
      return new RatesChangeBinding((LinearLayout) rootView, desc2Text, monthlyFeeText, pItem5Text, pItem7Text, pItem10Text, pItem12Text, cItem4Text, cItem5Text, cItem6Text, cItem7Text, cItem8Text, cItem9Text, cItem10Text, cItem11Text, cItem12Text, cItem13Text, cItem14Text, desc4Text, desc5Text, desc6Text, desc7Text, desc8Text, desc9Text, desc10Text, desc11Text, desc12Text, desc13Text, desc14Text, desc15Text, desc15Title, changeButton);
    }
    // Example: if only change_button is absent, every earlier step passes, id holds
    // R.id.change_button at the break, and the message ends in a name of the form
    // package:id/change_button.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the thrown type, so callers catching missing views must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
