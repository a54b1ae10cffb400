/*
 * Binds a ConstraintLayout screen with a complete button, an image and eight TextViews. Both entry
 * points end in bind: inflate inflates the layout unattached, attaches it if asked, and calls
 * bind. bind resolves the ten children by id in a fixed order and throws a NullPointerException
 * naming the first missing id, so a returned binding always holds every view.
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

public final class ProjectSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final TextView contentTitle;

  /**
   * contentImage is found under R.id.imageView9, not under an id that matches its name, so
   * searching the layout by field name will not find it.
   */
  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView phoneBillGraybar1;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView servicePlan;

  @NonNull
  public final TextView servicePlanTitle;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Views are stored in field order, and eight of the parameters are TextViews, so two swapped
   * arguments would compile and put the wrong text view in a field.
   */
  private ProjectSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button completeButton, @NonNull TextView contentTitle,
      @NonNull ImageView contentImage, @NonNull TextView phoneBillGraybar1,
      @NonNull TextView serviceName, @NonNull TextView servicePlan,
      @NonNull TextView servicePlanTitle, @NonNull TextView serviceTitle,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.contentTitle = contentTitle;
    this.contentImage = contentImage;
    this.phoneBillGraybar1 = phoneBillGraybar1;
    this.serviceName = serviceName;
    this.servicePlan = servicePlan;
    this.servicePlanTitle = servicePlanTitle;
    this.serviceTitle = serviceTitle;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind then casts; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.projectpsuccess_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    // Lookups stop at the first failure and leave id at that view, and the ids after it are not
    // checked, so fixing one missing view can expose the next one on a later run.
    missingId: {
      id = R.id.complete_btn;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.phone_bill_graybar_1;
      TextView phoneBillGraybar1 = ViewBindings.findChildViewById(rootView, id);
      if (phoneBillGraybar1 == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_plan;
      TextView servicePlan = ViewBindings.findChildViewById(rootView, id);
      if (servicePlan == null) {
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

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // title is the last lookup, so it is reported missing only when the nine views before it
      // were all found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, and the root must be a ConstraintLayout for
      // this cast.
      return new ProjectSuccessBinding((ConstraintLayout) rootView, completeButton, contentTitle,
          contentImage, phoneBillGraybar1, serviceName, servicePlan, servicePlanTitle, serviceTitle,
          subTitle, title);
    }
    // The exception carries the resource name of the failing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
