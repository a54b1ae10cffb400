/*
 * Holds typed references to the views of fragment_inquire_number_new, a ConstraintLayout tree
 * whose children include an EditText for input and a send Button. inflate creates the tree and
 * passes it to bind. bind looks up twelve child ids in order and constructs the instance only
 * after each one is found. The root is exposed through the public rootLayout field.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class InquireNumberNewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstInformation;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final ConstraintLayout goodSpeedFamilyButton;

  @NonNull
  public final ConstraintLayout informationBg;

  @NonNull
  public final TextView informationTitle;

  @NonNull
  public final EditText inputNumber;

  @NonNull
  public final ConstraintLayout inputNumberBg;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView secondInformation;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final ConstraintLayout sendBg;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView titleText;

  /**
   * bind passes the same object as rootView and rootLayout. rootView is private, so callers reach
   * the root through rootLayout.
   */
  private InquireNumberNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstInformation, @NonNull TextView firstTitle,
      @NonNull ConstraintLayout goodSpeedFamilyButton, @NonNull ConstraintLayout informationBg,
      @NonNull TextView informationTitle, @NonNull EditText inputNumber,
      @NonNull ConstraintLayout inputNumberBg, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView secondInformation, @NonNull TextView secondTitle,
      @NonNull ConstraintLayout sendBg, @NonNull Button sendButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstInformation = firstInformation;
    this.firstTitle = firstTitle;
    this.goodSpeedFamilyButton = goodSpeedFamilyButton;
    this.informationBg = informationBg;
    this.informationTitle = informationTitle;
    this.inputNumber = inputNumber;
    this.inputNumberBg = inputNumberBg;
    this.rootLayout = rootLayout;
    this.secondInformation = secondInformation;
    this.secondTitle = secondTitle;
    this.sendBg = sendBg;
    this.sendButton = sendButton;
    this.titleText = titleText;
  }

  @NonNull
  public static InquireNumberNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a given parent still supplies layout params, then adds
    // the root by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_inquire_number_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InquireNumberNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out to the error path with id still holding the id that failed.
    // Lookups after it are not tried, so only the first absent view is reported.
    missingId: {
      id = R.id.first_information;
      TextView firstInformation = ViewBindings.findChildViewById(rootView, id);
      if (firstInformation == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.good_speed_family_button;
      ConstraintLayout goodSpeedFamilyButton = ViewBindings.findChildViewById(rootView, id);
      if (goodSpeedFamilyButton == null) {
        break missingId;
      }

      id = R.id.information_bg;
      ConstraintLayout informationBg = ViewBindings.findChildViewById(rootView, id);
      if (informationBg == null) {
        break missingId;
      }

      id = R.id.information_title;
      TextView informationTitle = ViewBindings.findChildViewById(rootView, id);
      if (informationTitle == null) {
        break missingId;
      }

      // The id is input_Number with a capital N, separate from input_number_bg below. Resource ids
      // are case-sensitive, so the layout must use this exact spelling.
      id = R.id.input_Number;
      EditText inputNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputNumber == null) {
        break missingId;
      }

      id = R.id.input_number_bg;
      ConstraintLayout inputNumberBg = ViewBindings.findChildViewById(rootView, id);
      if (inputNumberBg == null) {
        break missingId;
      }

      // findChildViewById searches only descendants and cannot find the root's own id, so the root
      // is cast directly. A root of another type throws ClassCastException here, before the later
      // lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.second_information;
      TextView secondInformation = ViewBindings.findChildViewById(rootView, id);
      if (secondInformation == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.send_bg;
      ConstraintLayout sendBg = ViewBindings.findChildViewById(rootView, id);
      if (sendBg == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // R.id.title is stored as titleText.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the private rootView and once as the public field, so
      // both refer to the inflated root.
      return new InquireNumberNewBinding(rootLayout, firstInformation, firstTitle,
          goodSpeedFamilyButton, informationBg, informationTitle, inputNumber, inputNumberBg,
          rootLayout, secondInformation, secondTitle, sendBg, sendButton, titleText);
    }
    // Reports the id held when the block was left. For example, if send_button is absent, the
    // message ends in id/send_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
