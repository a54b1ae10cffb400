/*
 * Holds typed references to the views of the fragment_new_package_content layout. These are a
 * button with its LinearLayout background, chrgAmt and name title/text pairs, a divider typed as
 * plain View, eleven numbered reminder views each with a matching content view, a reminder title,
 * a ScrollView and a nested top ConstraintLayout. The root ConstraintLayout is kept privately as
 * rootView and exposed publicly as container, which bind sets to the same object. Callers
 * therefore reach the root through container, the only public reference to it. inflate creates the
 * tree and hands it to bind, which resolves thirty-two child ids in a fixed order and builds the
 * binding only once all are present.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class NewPackageContentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout buttonBg;

  @NonNull
  public final TextView chrgAmtTitle;

  @NonNull
  public final TextView chrgAmtTxt;

  /**
   * line is typed View, so the layout may declare any view class for that id without a cast
   * failure here.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameTitle;

  /**
   * Each reminderN field has a reminderNContent partner, and all twenty-two are separate fields.
   * Code that fills them must address each by name. A twelfth pair would need a new field, a
   * constructor parameter, an assignment and a lookup in bind.
   */
  @NonNull
  public final TextView reminder1;

  @NonNull
  public final TextView reminder10;

  @NonNull
  public final TextView reminder10Content;

  @NonNull
  public final TextView reminder11;

  @NonNull
  public final TextView reminder11Content;

  @NonNull
  public final TextView reminder1Content;

  @NonNull
  public final TextView reminder2;

  @NonNull
  public final TextView reminder2Content;

  @NonNull
  public final TextView reminder3;

  @NonNull
  public final TextView reminder3Content;

  @NonNull
  public final TextView reminder4;

  @NonNull
  public final TextView reminder4Content;

  @NonNull
  public final TextView reminder5;

  @NonNull
  public final TextView reminder5Content;

  @NonNull
  public final TextView reminder6;

  @NonNull
  public final TextView reminder6Content;

  @NonNull
  public final TextView reminder7;

  @NonNull
  public final TextView reminder7Content;

  @NonNull
  public final TextView reminder8;

  @NonNull
  public final TextView reminder8Content;

  @NonNull
  public final TextView reminder9;

  @NonNull
  public final TextView reminder9Content;

  @NonNull
  public final TextView reminderTitle;

  /**
   * container is not a looked-up child. bind assigns it the root view itself, so it is always the
   * same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout topBg;

  /**
   * bind passes the same root object twice, once as rootView and once as container, so the two are
   * always identical.
   */
  private NewPackageContentBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull LinearLayout buttonBg, @NonNull TextView chrgAmtTitle,
      @NonNull TextView chrgAmtTxt, @NonNull View line, @NonNull TextView name,
      @NonNull TextView nameTitle, @NonNull TextView reminder1, @NonNull TextView reminder10,
      @NonNull TextView reminder10Content, @NonNull TextView reminder11,
      @NonNull TextView reminder11Content, @NonNull TextView reminder1Content,
      @NonNull TextView reminder2, @NonNull TextView reminder2Content, @NonNull TextView reminder3,
      @NonNull TextView reminder3Content, @NonNull TextView reminder4,
      @NonNull TextView reminder4Content, @NonNull TextView reminder5,
      @NonNull TextView reminder5Content, @NonNull TextView reminder6,
      @NonNull TextView reminder6Content, @NonNull TextView reminder7,
      @NonNull TextView reminder7Content, @NonNull TextView reminder8,
      @NonNull TextView reminder8Content, @NonNull TextView reminder9,
      @NonNull TextView reminder9Content, @NonNull TextView reminderTitle,
      @NonNull ConstraintLayout container, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout topBg) {
    this.rootView = rootView;
    this.button = button;
    this.buttonBg = buttonBg;
    this.chrgAmtTitle = chrgAmtTitle;
    this.chrgAmtTxt = chrgAmtTxt;
    this.line = line;
    this.name = name;
    this.nameTitle = nameTitle;
    this.reminder1 = reminder1;
    this.reminder10 = reminder10;
    this.reminder10Content = reminder10Content;
    this.reminder11 = reminder11;
    this.reminder11Content = reminder11Content;
    this.reminder1Content = reminder1Content;
    this.reminder2 = reminder2;
    this.reminder2Content = reminder2Content;
    this.reminder3 = reminder3;
    this.reminder3Content = reminder3Content;
    this.reminder4 = reminder4;
    this.reminder4Content = reminder4Content;
    this.reminder5 = reminder5;
    this.reminder5Content = reminder5Content;
    this.reminder6 = reminder6;
    this.reminder6Content = reminder6Content;
    this.reminder7 = reminder7;
    this.reminder7Content = reminder7Content;
    this.reminder8 = reminder8;
    this.reminder8Content = reminder8Content;
    this.reminder9 = reminder9;
    this.reminder9Content = reminder9Content;
    this.reminderTitle = reminderTitle;
    this.container = container;
    this.scrollView = scrollView;
    this.topBg = topBg;
  }

  @NonNull
  public static NewPackageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater derive layout params from parent
    // without attaching. The addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_new_package_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPackageContentBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with its id, which is reported below.
    int id;
    missingId: {
      // Each lookup stops the block at the first missing id, which the code after the block
      // reports. Each assignment also casts to the declared field type, so a mismatched widget
      // class throws ClassCastException instead.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_bg;
      LinearLayout buttonBg = ViewBindings.findChildViewById(rootView, id);
      if (buttonBg == null) {
        break missingId;
      }

      id = R.id.chrgAmt_title;
      TextView chrgAmtTitle = ViewBindings.findChildViewById(rootView, id);
      if (chrgAmtTitle == null) {
        break missingId;
      }

      id = R.id.chrgAmt_txt;
      TextView chrgAmtTxt = ViewBindings.findChildViewById(rootView, id);
      if (chrgAmtTxt == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      // Reminder ids are checked in the order reminder_1, reminder_10, reminder_10_content,
      // reminder_11, reminder_11_content, reminder_1_content, reminder_2, and so on. For example,
      // if both reminder_1_content and reminder_2 are absent, the exception names
      // reminder_1_content. A missing reminder_10 would be reported before either of them.
      id = R.id.reminder_1;
      TextView reminder1 = ViewBindings.findChildViewById(rootView, id);
      if (reminder1 == null) {
        break missingId;
      }

      id = R.id.reminder_10;
      TextView reminder10 = ViewBindings.findChildViewById(rootView, id);
      if (reminder10 == null) {
        break missingId;
      }

      id = R.id.reminder_10_content;
      TextView reminder10Content = ViewBindings.findChildViewById(rootView, id);
      if (reminder10Content == null) {
        break missingId;
      }

      id = R.id.reminder_11;
      TextView reminder11 = ViewBindings.findChildViewById(rootView, id);
      if (reminder11 == null) {
        break missingId;
      }

      id = R.id.reminder_11_content;
      TextView reminder11Content = ViewBindings.findChildViewById(rootView, id);
      if (reminder11Content == null) {
        break missingId;
      }

      id = R.id.reminder_1_content;
      TextView reminder1Content = ViewBindings.findChildViewById(rootView, id);
      if (reminder1Content == null) {
        break missingId;
      }

      id = R.id.reminder_2;
      TextView reminder2 = ViewBindings.findChildViewById(rootView, id);
      if (reminder2 == null) {
        break missingId;
      }

      id = R.id.reminder_2_content;
      TextView reminder2Content = ViewBindings.findChildViewById(rootView, id);
      if (reminder2Content == null) {
        break missingId;
      }

      id = R.id.reminder_3;
      TextView reminder3 = ViewBindings.findChildViewById(rootView, id);
      if (reminder3 == null) {
        break missingId;
      }

      id = R.id.reminder_3_content;
      TextView reminder3Content = ViewBindings.findChildViewById(rootView, id);
      if (reminder3Content == null) {
        break missingId;
      }

      id = R.id.reminder_4;
      TextView reminder4 = ViewBindings.findChildViewById(rootView, id);
      if (reminder4 == null) {
        break missingId;
      }

      id = R.id.reminder_4_content;
      TextView reminder4Content = ViewBindings.findChildViewById(rootView, id);
      if (reminder4Content == null) {
        break missingId;
      }

      id = R.id.reminder_5;
      TextView reminder5 = ViewBindings.findChildViewById(rootView, id);
      if (reminder5 == null) {
        break missingId;
      }

      id = R.id.reminder_5_content;
      TextView reminder5Content = ViewBindings.findChildViewById(rootView, id);
      if (reminder5Content == null) {
        break missingId;
      }

      id = R.id.reminder_6;
      TextView reminder6 = ViewBindings.findChildViewById(rootView, id);
      if (reminder6 == null) {
        break missingId;
      }

      id = R.id.reminder_6_content;
      TextView reminder6Content = ViewBindings.findChildViewById(rootView, id);
      if (reminder6Content == null) {
        break missingId;
      }

      id = R.id.reminder_7;
      TextView reminder7 = ViewBindings.findChildViewById(rootView, id);
      if (reminder7 == null) {
        break missingId;
      }

      id = R.id.reminder_7_content;
      TextView reminder7Content = ViewBindings.findChildViewById(rootView, id);
      if (reminder7Content == null) {
        break missingId;
      }

      id = R.id.reminder_8;
      TextView reminder8 = ViewBindings.findChildViewById(rootView, id);
      if (reminder8 == null) {
        break missingId;
      }

      id = R.id.reminder_8_content;
      TextView reminder8Content = ViewBindings.findChildViewById(rootView, id);
      if (reminder8Content == null) {
        break missingId;
      }

      id = R.id.reminder_9;
      TextView reminder9 = ViewBindings.findChildViewById(rootView, id);
      if (reminder9 == null) {
        break missingId;
      }

      id = R.id.reminder_9_content;
      TextView reminder9Content = ViewBindings.findChildViewById(rootView, id);
      if (reminder9Content == null) {
        break missingId;
      }

      id = R.id.reminder_title;
      TextView reminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitle == null) {
        break missingId;
      }

      // The root is cast here, before scrollview and top_bg are checked. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException even if those two ids are also
      // missing. The root is used directly because container is the root itself, not one of its
      // children.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_bg;
      // topBg is a ConstraintLayout nested under the root ConstraintLayout. A top_bg view of
      // another type throws ClassCastException at this assignment.
      ConstraintLayout topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // This cast repeats the one already made for container, so it cannot fail by this point.
      return new NewPackageContentBinding((ConstraintLayout) rootView, button, buttonBg,
          chrgAmtTitle, chrgAmtTxt, line, name, nameTitle, reminder1, reminder10, reminder10Content,
          reminder11, reminder11Content, reminder1Content, reminder2, reminder2Content, reminder3,
          reminder3Content, reminder4, reminder4Content, reminder5, reminder5Content, reminder6,
          reminder6Content, reminder7, reminder7Content, reminder8, reminder8Content, reminder9,
          reminder9Content, reminderTitle, container, scrollView, topBg);
    }
    // getResourceName yields the package:type/entry form, so the message names the first missing
    // id in lookup order.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
