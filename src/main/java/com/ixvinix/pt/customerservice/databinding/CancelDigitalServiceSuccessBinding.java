/*
 * Holds typed references to the views of the cancel_digital_service_success layout so callers can
 * reach them without doing their own lookups. inflate builds the view tree and passes it to bind.
 * bind finds the ten child views one at a time and calls the private constructor only after all of
 * them are found, so an instance always has every view. getRoot returns the ConstraintLayout root
 * for the caller to show.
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

public final class CancelDigitalServiceSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView phoneBillGraybar;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView servicePlanName;

  @NonNull
  public final TextView servicePlanTitle;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final TextView textView104;

  @NonNull
  public final TextView textView98;

  @NonNull
  public final TextView textView99;

  private CancelDigitalServiceSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button completeButton, @NonNull ImageView imageView,
      @NonNull TextView phoneBillGraybar, @NonNull TextView serviceName,
      @NonNull TextView servicePlanName, @NonNull TextView servicePlanTitle,
      @NonNull TextView serviceTitle, @NonNull TextView textView104, @NonNull TextView textView98,
      @NonNull TextView textView99) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.imageView = imageView;
    this.phoneBillGraybar = phoneBillGraybar;
    this.serviceName = serviceName;
    this.servicePlanName = servicePlanName;
    this.servicePlanTitle = servicePlanTitle;
    this.serviceTitle = serviceTitle;
    this.textView104 = textView104;
    this.textView98 = textView98;
    this.textView99 = textView99;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelDigitalServiceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so a given parent still supplies layout
    // params to the root; the root is then added by hand below. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.cancel_digital_service_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelDigitalServiceSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor, with id still
    // holding the id that was not found. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.complete_btn;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has this id.
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      id = R.id.service_plan_name;
      TextView servicePlanName = ViewBindings.findChildViewById(rootView, id);
      if (servicePlanName == null) {
        break missingId;
      }

      id = R.id.service_plan_title;
      TextView servicePlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (servicePlanTitle == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.textView104;
      TextView textView104 = ViewBindings.findChildViewById(rootView, id);
      if (textView104 == null) {
        break missingId;
      }

      id = R.id.textView98;
      TextView textView98 = ViewBindings.findChildViewById(rootView, id);
      if (textView98 == null) {
        break missingId;
      }

      id = R.id.textView99;
      TextView textView99 = ViewBindings.findChildViewById(rootView, id);
      if (textView99 == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new CancelDigitalServiceSuccessBinding((ConstraintLayout) rootView, completeButton,
          imageView, phoneBillGraybar, serviceName, servicePlanName, servicePlanTitle, serviceTitle,
          textView104, textView98, textView99);
    }
    // getResourceName turns the numeric id into its package:id/name form. For example, if
    // service_name is absent, id still holds R.id.service_name and the message ends in
    // id/service_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
