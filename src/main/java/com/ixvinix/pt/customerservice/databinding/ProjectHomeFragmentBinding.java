/*
 * Binds the projectphome_fragment layout, rooted in a LinearLayout, to twenty-eight final view
 * references. Most fall into two parallel groups, one with apply-prefixed ids and one with plain
 * service ids, each holding an image card, an image, a desc image, name, status and extend texts,
 * plan layouts and a tip text. Buttons, gray bars and a noApply scroll view complete the set.
 * inflate builds the tree and passes the root to bind, which looks up each child by id in field
 * order and builds the holder only once all are found. The first missing id ends the lookups and
 * is reported in a NullPointerException.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class ProjectHomeFragmentBinding {
  /**
   * Private and returned by getRoot; it is the root passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the short id apply; the field name does not match the id, so search the layout
   * for apply when tracing this view.
   */
  @NonNull
  public final ConstraintLayout applyLayout;

  @NonNull
  public final Button applyServiceBtn;

  /**
   * applyServiceDesc and serviceDesc are typed ImageView despite the desc names, so text setters
   * are not available on them.
   */
  @NonNull
  public final ImageView applyServiceDesc;

  @NonNull
  public final TextView applyServiceExtend;

  @NonNull
  public final ImageView applyServiceImage;

  /**
   * CardView comes from the AndroidX cardview library, so the view under this id must be that
   * class or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final CardView applyServiceImageCard;

  @NonNull
  public final TextView applyServiceName;

  /**
   * applyServicePlan, applyServicePlanTitle, servicePlan and servicePlanTitle are all
   * LinearLayouts, so mixing them up compiles without complaint.
   */
  @NonNull
  public final LinearLayout applyServicePlan;

  @NonNull
  public final LinearLayout applyServicePlanTitle;

  @NonNull
  public final TextView applyServiceStatus;

  @NonNull
  public final TextView applyTipText;

  /**
   * cancelServiceBtn stands outside the apply and service groups; it is bound from id
   * cancel_service_btn.
   */
  @NonNull
  public final Button cancelServiceBtn;

  /**
   * graybar1 and graybar2 are TextViews whose field names match their ids exactly.
   */
  @NonNull
  public final TextView graybar1;

  @NonNull
  public final TextView graybar2;

  /**
   * noApply is the only ScrollView here; its id keeps the same camel-case spelling as the field.
   */
  @NonNull
  public final ScrollView noApply;

  /**
   * phoneBillGraybar1 comes from id phone_bill_graybar_1; the underscore before the digit is
   * dropped in the field name.
   */
  @NonNull
  public final TextView phoneBillGraybar1;

  @NonNull
  public final TextView phoneBillGraybar2;

  @NonNull
  public final ImageView serviceDesc;

  @NonNull
  public final TextView serviceExtend;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final CardView serviceImageCard;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final LinearLayout servicePlan;

  @NonNull
  public final LinearLayout servicePlanTitle;

  @NonNull
  public final TextView serviceStatus;

  /**
   * tipText is the plain-group counterpart of applyTipText, bound from tip_text.
   */
  @NonNull
  public final TextView tipText;

  @NonNull
  public final Button toServiceBtn;

  /**
   * toServiceBtnLayout is a LinearLayout separate from the toServiceBtn button it is named after.
   */
  @NonNull
  public final LinearLayout toServiceBtnLayout;

  /**
   * Twenty-nine parameters, root first, then the views in field order. Twelve share the TextView
   * type and six the LinearLayout type, so swapping two of the same type in the call from bind
   * compiles but binds views to the wrong fields.
   */
  private ProjectHomeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout applyLayout, @NonNull Button applyServiceBtn,
      @NonNull ImageView applyServiceDesc, @NonNull TextView applyServiceExtend,
      @NonNull ImageView applyServiceImage, @NonNull CardView applyServiceImageCard,
      @NonNull TextView applyServiceName, @NonNull LinearLayout applyServicePlan,
      @NonNull LinearLayout applyServicePlanTitle, @NonNull TextView applyServiceStatus,
      @NonNull TextView applyTipText, @NonNull Button cancelServiceBtn, @NonNull TextView graybar1,
      @NonNull TextView graybar2, @NonNull ScrollView noApply, @NonNull TextView phoneBillGraybar1,
      @NonNull TextView phoneBillGraybar2, @NonNull ImageView serviceDesc,
      @NonNull TextView serviceExtend, @NonNull ImageView serviceImage,
      @NonNull CardView serviceImageCard, @NonNull TextView serviceName,
      @NonNull LinearLayout servicePlan, @NonNull LinearLayout servicePlanTitle,
      @NonNull TextView serviceStatus, @NonNull TextView tipText, @NonNull Button toServiceBtn,
      @NonNull LinearLayout toServiceBtnLayout) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.applyServiceBtn = applyServiceBtn;
    this.applyServiceDesc = applyServiceDesc;
    this.applyServiceExtend = applyServiceExtend;
    this.applyServiceImage = applyServiceImage;
    this.applyServiceImageCard = applyServiceImageCard;
    this.applyServiceName = applyServiceName;
    this.applyServicePlan = applyServicePlan;
    this.applyServicePlanTitle = applyServicePlanTitle;
    this.applyServiceStatus = applyServiceStatus;
    this.applyTipText = applyTipText;
    this.cancelServiceBtn = cancelServiceBtn;
    this.graybar1 = graybar1;
    this.graybar2 = graybar2;
    this.noApply = noApply;
    this.phoneBillGraybar1 = phoneBillGraybar1;
    this.phoneBillGraybar2 = phoneBillGraybar2;
    this.serviceDesc = serviceDesc;
    this.serviceExtend = serviceExtend;
    this.serviceImage = serviceImage;
    this.serviceImageCard = serviceImageCard;
    this.serviceName = serviceName;
    this.servicePlan = servicePlan;
    this.servicePlanTitle = servicePlanTitle;
    this.serviceStatus = serviceStatus;
    this.tipText = tipText;
    this.toServiceBtn = toServiceBtn;
    this.toServiceBtnLayout = toServiceBtnLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so root is the inflated LinearLayout itself; the parent only supplies layout
    // params for it.
    View root = inflater.inflate(R.layout.projectphome_fragment, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectHomeFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With twenty-eight checks in a row, only the first gap is reported: if service_name and
    // tip_text are both missing, the exception names service_name, and tip_text appears only after
    // that is fixed.
    missingId: {
      id = R.id.apply;
      // The declared type decides the cast, so a widget under apply that is not a ConstraintLayout
      // throws ClassCastException here rather than taking the break.
      ConstraintLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.apply_service_btn;
      Button applyServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyServiceBtn == null) {
        break missingId;
      }

      id = R.id.apply_service_desc;
      ImageView applyServiceDesc = ViewBindings.findChildViewById(rootView, id);
      if (applyServiceDesc == null) {
        break missingId;
      }

      id = R.id.apply_service_extend;
      TextView applyServiceExtend = ViewBindings.findChildViewById(rootView, id);
      if (applyServiceExtend == null) {
        break missingId;
      }

      id = R.id.apply_service_image;
      ImageView applyServiceImage = ViewBindings.findChildViewById(rootView, id);
      if (applyServiceImage == null) {
        break missingId;
      }

      id = R.id.apply_service_image_card;
      // Same rule for CardView: a view of another class under this id fails the cast, not the null
      // check.
      CardView applyServiceImageCard = ViewBindings.findChildViewById(rootView, id);
      if (applyServiceImageCard == null) {
        break missingId;
      }

      id = R.id.apply_service_name;
      TextView applyServiceName = ViewBindings.findChildViewById(rootView, id);
      if (applyServiceName == null) {
        break missingId;
      }

      id = R.id.apply_service_plan;
      LinearLayout applyServicePlan = ViewBindings.findChildViewById(rootView, id);
      if (applyServicePlan == null) {
        break missingId;
      }

      id = R.id.apply_service_plan_title;
      LinearLayout applyServicePlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (applyServicePlanTitle == null) {
        break missingId;
      }

      id = R.id.apply_service_status;
      TextView applyServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (applyServiceStatus == null) {
        break missingId;
      }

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

      id = R.id.graybar1;
      TextView graybar1 = ViewBindings.findChildViewById(rootView, id);
      if (graybar1 == null) {
        break missingId;
      }

      id = R.id.graybar2;
      TextView graybar2 = ViewBindings.findChildViewById(rootView, id);
      if (graybar2 == null) {
        break missingId;
      }

      id = R.id.noApply;
      // The ScrollView cast holds only if the layout uses ScrollView or a subclass under noApply.
      ScrollView noApply = ViewBindings.findChildViewById(rootView, id);
      if (noApply == null) {
        break missingId;
      }

      id = R.id.phone_bill_graybar_1;
      TextView phoneBillGraybar1 = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillGraybar1 == null) {
        break missingId;
      }

      id = R.id.phone_bill_graybar_2;
      // Both phone bill gray bars are checked separately, so either one missing stops bind before
      // the service group is reached.
      TextView phoneBillGraybar2 = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillGraybar2 == null) {
        break missingId;
      }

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

      id = R.id.service_image_card;
      CardView serviceImageCard = ViewBindings.findChildViewById(rootView, id);
      if (serviceImageCard == null) {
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

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.to_service_btn;
      Button toServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (toServiceBtn == null) {
        break missingId;
      }

      id = R.id.to_service_btn_layout;
      // Last lookup; once this passes, every required child is known to be non-null.
      LinearLayout toServiceBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (toServiceBtnLayout == null) {
        break missingId;
      }

      // The root is cast only after all lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ProjectHomeFragmentBinding((LinearLayout) rootView, applyLayout, applyServiceBtn,
          applyServiceDesc, applyServiceExtend, applyServiceImage, applyServiceImageCard,
          applyServiceName, applyServicePlan, applyServicePlanTitle, applyServiceStatus,
          applyTipText, cancelServiceBtn, graybar1, graybar2, noApply, phoneBillGraybar1,
          phoneBillGraybar2, serviceDesc, serviceExtend, serviceImage, serviceImageCard, serviceName,
          servicePlan, servicePlanTitle, serviceStatus, tipText, toServiceBtn, toServiceBtnLayout);
    }
    // id still holds the constant that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
