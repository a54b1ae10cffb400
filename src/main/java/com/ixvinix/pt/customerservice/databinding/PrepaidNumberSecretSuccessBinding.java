/*
 * Gives typed access to the eight views of the fragment_prepaid_number_secret_success layout,
 * whose root is a ConstraintLayout. inflate builds the tree and delegates to bind. bind checks
 * each required child in turn and either returns a holder with all of them or throws, naming the
 * first missing id. Several field names differ from their ids, so bind is the only place that
 * records which id fills which field.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class PrepaidNumberSecretSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id complete_btn; the field name spells out button.
   */
  @NonNull
  public final Button completeButton;

  /**
   * Filled from the id imageView9.
   */
  @NonNull
  public final ImageView statusIcon;

  /**
   * Filled from the id phone_bill_graybar_1; the field name drops the trailing number.
   */
  @NonNull
  public final TextView phoneBillGraybar;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final TextView statusSubtitle;

  @NonNull
  public final TextView statusTitle;

  /**
   * Filled from the id textView99.
   */
  @NonNull
  public final TextView footerText;

  private PrepaidNumberSecretSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button completeButton, @NonNull ImageView statusIcon,
      @NonNull TextView phoneBillGraybar, @NonNull TextView serviceName,
      @NonNull TextView serviceTitle, @NonNull TextView statusSubtitle,
      @NonNull TextView statusTitle, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.statusIcon = statusIcon;
    this.phoneBillGraybar = phoneBillGraybar;
    this.serviceName = serviceName;
    this.serviceTitle = serviceTitle;
    this.statusSubtitle = statusSubtitle;
    this.statusTitle = statusTitle;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepaidNumberSecretSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. parent must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_prepaid_number_secret_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidNumberSecretSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Eight lookups run from complete_btn to textView99. If service_name and service_title are
    // both missing, only service_name is reported, since it comes first.
    missingId: {
      id = R.id.complete_btn;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.phone_bill_graybar_1;
      TextView phoneBillGraybar = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillGraybar == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      // The id text_status_subTitle has mixed case. The layout must use exactly this spelling, or
      // the lookup returns null and bind throws naming this id.
      id = R.id.text_status_subTitle;
      TextView statusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (statusSubtitle == null) {
        break missingId;
      }

      id = R.id.text_status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.textView99;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only after every child is present. A root of another type passes the
      // lookups and then throws ClassCastException.
      return new PrepaidNumberSecretSuccessBinding((ConstraintLayout) rootView, completeButton,
          statusIcon, phoneBillGraybar, serviceName, serviceTitle, statusSubtitle, statusTitle,
          footerText);
    }
    // id still holds the last value assigned before the break, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
