/*
 * Binds the projectdsuccess_fragment layout to typed fields: a complete button, an info image and
 * six text views. inflate creates the tree and optionally attaches it to the parent. bind then
 * looks up eight IDs in a fixed order and returns a binding only when all are present, otherwise
 * throwing with the name of the first missing ID. Several fields are named differently from their
 * IDs, so trace a field to the layout through the ID used in bind.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class ProjectDSuccessFragmentBinding {
  /**
   * Returned by getRoot; bind casts the root view to this class, so a layout with another root
   * type fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * Found under complete_btn.
   */
  public final Button completeButton;

  public final TextView contentTitle;

  /**
   * Found under imageView9.
   */
  public final ImageView infoImage;

  /**
   * Found under phone_bill_graybar_1.
   */
  public final TextView phoneBillGraybar;

  public final TextView serviceName;

  public final TextView serviceTitle;

  public final TextView subTitle;

  public final TextView title;

  private ProjectDSuccessFragmentBinding(ConstraintLayout rootView, Button completeButton,
      TextView contentTitle, ImageView infoImage, TextView phoneBillGraybar, TextView serviceName,
      TextView serviceTitle, TextView subTitle, TextView title) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.contentTitle = contentTitle;
    this.infoImage = infoImage;
    this.phoneBillGraybar = phoneBillGraybar;
    this.serviceName = serviceName;
    this.serviceTitle = serviceTitle;
    this.subTitle = subTitle;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProjectDSuccessFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent supplies layout parameters; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.projectdsuccess_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its ID in id before searching, so the break from a failed null check leaves
   * that ID for the error text. Example: if complete_btn is found but contentTitle is not, the
   * remaining six lookups are skipped and the message names contentTitle.
   */
  public static ProjectDSuccessFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.complete_btn;
      Button completeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView infoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.phone_bill_graybar_1;
      TextView phoneBillGraybar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneBillGraybar == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded, so every field is non-null.
      return new ProjectDSuccessFragmentBinding((ConstraintLayout) rootView, completeButton,
          contentTitle, infoImage, phoneBillGraybar, serviceName, serviceTitle, subTitle, title);
    }
    // getResourceName converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
