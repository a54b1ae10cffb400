/*
 * Holds typed references to the LinearLayout root of R.layout.apply_digital_service and to ten
 * views inside it, so callers need no findViewById calls of their own. inflate builds the tree
 * without attaching it, adds it to the parent only if asked, and passes it to bind. bind looks up
 * each child by id in a fixed order and builds the instance only when every lookup succeeds;
 * otherwise it throws, naming the first missing id. The references are set once in the constructor
 * and never change afterwards.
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
import androidx.cardview.widget.CardView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so every instance comes from bind (directly or through inflate), and
 * every field is therefore non-null.
 */
public final class ApplyDigitalServiceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button applyServiceButton;

  @NonNull
  public final TextView applyTipText;

  @NonNull
  public final TextView phoneBillGraybar;

  @NonNull
  public final ImageView serviceDescImage;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final CardView serviceImageCard;

  @NonNull
  public final TextView serviceNameText;

  @NonNull
  public final LinearLayout servicePlanLayout;

  @NonNull
  public final LinearLayout servicePlanTitleLayout;

  @NonNull
  public final TextView serviceStatusText;

  private ApplyDigitalServiceBinding(@NonNull LinearLayout rootView,
      @NonNull Button applyServiceButton, @NonNull TextView applyTipText,
      @NonNull TextView phoneBillGraybar, @NonNull ImageView serviceDescImage,
      @NonNull ImageView serviceImage, @NonNull CardView serviceImageCard,
      @NonNull TextView serviceNameText, @NonNull LinearLayout servicePlanLayout,
      @NonNull LinearLayout servicePlanTitleLayout, @NonNull TextView serviceStatusText) {
    this.rootView = rootView;
    this.applyServiceButton = applyServiceButton;
    this.applyTipText = applyTipText;
    this.phoneBillGraybar = phoneBillGraybar;
    this.serviceDescImage = serviceDescImage;
    this.serviceImage = serviceImage;
    this.serviceImageCard = serviceImageCard;
    this.serviceNameText = serviceNameText;
    this.servicePlanLayout = servicePlanLayout;
    this.servicePlanTitleLayout = servicePlanTitleLayout;
    this.serviceStatusText = serviceStatusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyDigitalServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from parent
    // without adding the view, so inflate returns the layout's own root rather than parent. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.apply_digital_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyDigitalServiceBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before its lookup and breaks out of this labeled block on null, so the
    // throw below names the first view not found. For example, if apply_tip_text and service_name
    // are both absent, only apply_tip_text is reported, because the checks stop at the second
    // lookup.
    missingId: {
      id = R.id.apply_service_btn;
      // The cast throws ClassCastException if a view with this id exists but is not a Button, a
      // failure separate from the missing-view path.
      Button applyServiceButton = (Button) ViewBindings.findChildViewById(rootView, R.id.apply_service_btn);
      if (applyServiceButton == null) {
        break missingId;
      }

      id = R.id.apply_tip_text;
      TextView applyTipText = (TextView) ViewBindings.findChildViewById(rootView, R.id.apply_tip_text);
      if (applyTipText == null) {
        break missingId;
      }

      id = R.id.phone_bill_graybar_1;
      TextView phoneBillGraybar = (TextView) ViewBindings.findChildViewById(rootView, R.id.phone_bill_graybar_1);
      if (phoneBillGraybar == null) {
        break missingId;
      }

      id = R.id.service_desc;
      ImageView serviceDescImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.service_desc);
      if (serviceDescImage == null) {
        break missingId;
      }

      id = R.id.service_image;
      ImageView serviceImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.service_image);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.service_image_card;
      CardView serviceImageCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.service_image_card);
      if (serviceImageCard == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceNameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.service_name);
      if (serviceNameText == null) {
        break missingId;
      }

      id = R.id.service_plan;
      LinearLayout servicePlanLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.service_plan);
      if (servicePlanLayout == null) {
        break missingId;
      }

      id = R.id.service_plan_title;
      LinearLayout servicePlanTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.service_plan_title);
      if (servicePlanTitleLayout == null) {
        break missingId;
      }

      id = R.id.service_status;
      TextView serviceStatusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.service_status);
      if (serviceStatusText == null) {
        break missingId;
      }

      // The root itself is cast here, so a layout whose root is not a LinearLayout fails with
      // ClassCastException only after all ten lookups have passed.
      return new ApplyDigitalServiceBinding((LinearLayout) rootView, applyServiceButton,
          applyTipText, phoneBillGraybar, serviceDescImage, serviceImage, serviceImageCard,
          serviceNameText, servicePlanLayout, servicePlanTitleLayout, serviceStatusText);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
