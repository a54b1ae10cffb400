/*
 * Binds cancel_digital_service's views for an applied service entry. inflate inflates the layout
 * and hands the root to bind, which requires ten children found by id in order. If any is absent,
 * bind throws a NullPointerException naming the first missing one. The field types come from the
 * lookups, not the names: serviceDesc is an ImageView, while servicePlan and servicePlanTitle are
 * LinearLayouts.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Binds cancel_digital_service: an applied digital-life service with its plan rows and the cancel and open buttons.
 */
public final class CancelDigitalServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView applyTipText;

  @NonNull
  public final Button cancelServiceBtn;

  @NonNull
  public final ImageView serviceDesc;

  @NonNull
  public final TextView serviceExtend;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final LinearLayout servicePlan;

  @NonNull
  public final LinearLayout servicePlanTitle;

  @NonNull
  public final TextView serviceStatus;

  @NonNull
  public final Button toServiceBtn;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private CancelDigitalServiceBinding(@NonNull LinearLayout rootView, @NonNull TextView applyTipText, @NonNull Button cancelServiceBtn, @NonNull ImageView serviceDesc, @NonNull TextView serviceExtend, @NonNull ImageView serviceImage, @NonNull TextView serviceName, @NonNull LinearLayout servicePlan, @NonNull LinearLayout servicePlanTitle, @NonNull TextView serviceStatus, @NonNull Button toServiceBtn) {
    this.rootView = rootView;
    this.applyTipText = applyTipText;
    this.cancelServiceBtn = cancelServiceBtn;
    this.serviceDesc = serviceDesc;
    this.serviceExtend = serviceExtend;
    this.serviceImage = serviceImage;
    this.serviceName = serviceName;
    this.servicePlan = servicePlan;
    this.servicePlanTitle = servicePlanTitle;
    this.serviceStatus = serviceStatus;
    this.toServiceBtn = toServiceBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelDigitalServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelDigitalServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView below, so passing true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.cancel_digital_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelDigitalServiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The check order fixes which id the error reports: with both service_image and to_service_btn
    // absent, it reports service_image.
    missingId: {
      id = R.id.apply_tip_text;
      TextView applyTipText = ViewBindings.findChildViewById(rootView, id);
      if (applyTipText == null) {
        break missingId;
      }

      id = R.id.cancel_service_btn;
      Button cancelServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelServiceBtn == null) {
        break missingId;
      }

      // service_desc is looked up as an ImageView, so setText-style calls are unavailable on this
      // field.
      id = R.id.service_desc;
      ImageView serviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (serviceDesc == null) {
        break missingId;
      }

      id = R.id.service_extend;
      TextView serviceExtend = ViewBindings.findChildViewById(rootView, id);
      if (serviceExtend == null) {
        break missingId;
      }

      id = R.id.service_image;
      ImageView serviceImage = ViewBindings.findChildViewById(rootView, id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_plan;
      LinearLayout servicePlan = ViewBindings.findChildViewById(rootView, id);
      if (servicePlan == null) {
        break missingId;
      }

      id = R.id.service_plan_title;
      LinearLayout servicePlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (servicePlanTitle == null) {
        break missingId;
      }

      id = R.id.service_status;
      TextView serviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatus == null) {
        break missingId;
      }

      id = R.id.to_service_btn;
      Button toServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (toServiceBtn == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root type
      // changes.
      return new CancelDigitalServiceBinding((LinearLayout) rootView, applyTipText, cancelServiceBtn, serviceDesc, serviceExtend, serviceImage, serviceName, servicePlan, servicePlanTitle, serviceStatus, toServiceBtn);
    }
    // The numeric id is turned into its full resource name so the exception message identifies the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
