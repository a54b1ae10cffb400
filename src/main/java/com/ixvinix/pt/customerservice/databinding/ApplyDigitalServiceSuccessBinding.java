/*
 * Wraps the view tree of the apply_digital_service_success layout and exposes its ten child views
 * as typed fields. inflate builds the tree, optionally adds it to a parent, then passes its root
 * to bind. bind looks up each child by id and returns a binding only if all of them are present;
 * otherwise it throws. Instances come only from bind, and the constructor assigns every field
 * once, so a binding always refers to one fixed set of views.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class ApplyDigitalServiceSuccessBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts rootView to
   * ConstraintLayout and stores it here, so it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button completeBtn;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView phoneBillGraybar1;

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

  /**
   * Private, so bind is the only path to an instance, and bind's checks ensure that no argument is
   * null.
   */
  private ApplyDigitalServiceSuccessBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button completeBtn, @NonNull ImageView imageView9,
      @NonNull TextView phoneBillGraybar1, @NonNull TextView serviceName,
      @NonNull TextView servicePlanName, @NonNull TextView servicePlanTitle,
      @NonNull TextView serviceTitle, @NonNull TextView textView104, @NonNull TextView textView98,
      @NonNull TextView textView99) {
    this.rootLayout = rootLayout;
    this.completeBtn = completeBtn;
    this.imageView9 = imageView9;
    this.phoneBillGraybar1 = phoneBillGraybar1;
    this.serviceName = serviceName;
    this.servicePlanName = servicePlanName;
    this.servicePlanTitle = servicePlanTitle;
    this.serviceTitle = serviceTitle;
    this.textView104 = textView104;
    this.textView98 = textView98;
    this.textView99 = textView99;
  }

  /**
   * Returns the view given to bind, which callers place on screen; after inflate with
   * attachToParent true it is already a child of parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ApplyDigitalServiceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent, and bind
    // searches the right tree; parent is still used to build layout parameters for the root.
    View root = inflater.inflate(R.layout.apply_digital_service_success, parent, false);
    // When attachToParent is true, parent must be non-null, or addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyDigitalServiceSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups run in the order shown and break out of this block at the first missing view,
    // skipping the return and leaving id on that view. For example, if service_name is absent, the
    // three views before it were found, the six after it are never searched, and the exception
    // names service_name.
    missingId: {
      id = R.id.complete_btn;
      // If a view with this id exists but is not a Button, the cast throws ClassCastException
      // before the null check is reached.
      Button completeBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (completeBtn == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.phone_bill_graybar_1;
      TextView phoneBillGraybar1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneBillGraybar1 == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_plan_name;
      TextView servicePlanName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (servicePlanName == null) {
        break missingId;
      }

      id = R.id.service_plan_title;
      TextView servicePlanTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (servicePlanTitle == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.textView104;
      TextView textView104 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView104 == null) {
        break missingId;
      }

      id = R.id.textView98;
      TextView textView98 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView98 == null) {
        break missingId;
      }

      id = R.id.textView99;
      TextView textView99 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView99 == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // after every child was found.
      return new ApplyDigitalServiceSuccessBinding((ConstraintLayout) rootView, completeBtn,
          imageView9, phoneBillGraybar1, serviceName, servicePlanName, servicePlanTitle,
          serviceTitle, textView104, textView98, textView99);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message ends in something like id/service_name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
