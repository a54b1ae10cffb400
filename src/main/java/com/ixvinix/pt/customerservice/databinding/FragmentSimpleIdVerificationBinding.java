/*
 * Provides typed handles to the fragment_simple_id_verification layout under a ConstraintLayout
 * root: four EditTexts (year, month, day and lastId), several error, title and info TextViews, a
 * button and an ImageView named toggle. inflate builds the tree and calls bind. bind looks up
 * fourteen ids in alphabetical order and either returns a fully populated binding or throws for
 * the first missing one. The binding holds view references only, and reading input or showing
 * errors is left to its callers.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class FragmentSimpleIdVerificationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView birthdayErrorMsg;

  @NonNull
  public final LinearLayout birthdayLayout;

  @NonNull
  public final TextView birthdayTitle;

  @NonNull
  public final Button button;

  /**
   * day, month and year are separate EditText fields; bind checks only that each one exists, not
   * what it contains.
   */
  @NonNull
  public final EditText day;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView idErrorMsg;

  @NonNull
  public final TextView idLast4Number;

  @NonNull
  public final EditText lastId;

  @NonNull
  public final TextView maskMsisdn;

  @NonNull
  public final EditText month;

  @NonNull
  public final TextView tips;

  @NonNull
  public final ImageView toggle;

  @NonNull
  public final EditText year;

  private FragmentSimpleIdVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView birthdayErrorMsg, @NonNull LinearLayout birthdayLayout,
      @NonNull TextView birthdayTitle, @NonNull Button button, @NonNull EditText day,
      @NonNull TextView description, @NonNull TextView idErrorMsg, @NonNull TextView idLast4Number,
      @NonNull EditText lastId, @NonNull TextView maskMsisdn, @NonNull EditText month,
      @NonNull TextView tips, @NonNull ImageView toggle, @NonNull EditText year) {
    this.rootView = rootView;
    this.birthdayErrorMsg = birthdayErrorMsg;
    this.birthdayLayout = birthdayLayout;
    this.birthdayTitle = birthdayTitle;
    this.button = button;
    this.day = day;
    this.description = description;
    this.idErrorMsg = idErrorMsg;
    this.idLast4Number = idLast4Number;
    this.lastId = lastId;
    this.maskMsisdn = maskMsisdn;
    this.month = month;
    this.tips = tips;
    this.toggle = toggle;
    this.year = year;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleIdVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root rather than parent,
    // which bind needs. parent is still passed so the root gets matching layout params.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_simple_id_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleIdVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a null result breaks out with id naming that view.
    // For example, if everything is present except R.id.tips, the first eleven lookups succeed, id
    // is R.id.tips at the break, and later ids such as toggle are never searched.
    missingId: {
      id = R.id.birthday_error_msg;
      TextView birthdayErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (birthdayErrorMsg == null) {
        break missingId;
      }

      id = R.id.birthday_layout;
      LinearLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.birthday_title;
      TextView birthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTitle == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.day;
      EditText day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.id_error_msg;
      TextView idErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (idErrorMsg == null) {
        break missingId;
      }

      id = R.id.id_last_4_number;
      TextView idLast4Number = ViewBindings.findChildViewById(rootView, id);
      if (idLast4Number == null) {
        break missingId;
      }

      id = R.id.last_id;
      EditText lastId = ViewBindings.findChildViewById(rootView, id);
      if (lastId == null) {
        break missingId;
      }

      id = R.id.mask_msisdn;
      TextView maskMsisdn = ViewBindings.findChildViewById(rootView, id);
      if (maskMsisdn == null) {
        break missingId;
      }

      id = R.id.month;
      EditText month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The lookup is generic, so if a view of another class sat under this id, the assignment
      // would throw ClassCastException instead of taking the missing-view path.
      id = R.id.toggle;
      ImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.year;
      EditText year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type passes all the lookups and then
      // throws ClassCastException here.
      return new FragmentSimpleIdVerificationBinding((ConstraintLayout) rootView, birthdayErrorMsg,
          birthdayLayout, birthdayTitle, button, day, description, idErrorMsg, idLast4Number,
          lastId, maskMsisdn, month, tips, toggle, year);
    }
    // getResourceName gives the package-qualified name of the missing id, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
