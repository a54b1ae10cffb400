/*
 * Holds the views of the dialog_common_alert layout and follows the same inflate-then-bind path as
 * the other holders in this package. Bind checks five child IDs in turn and fails on the first one
 * that is absent. container is not looked up: it is the root view itself, so container and
 * getRoot() return the same ConstraintLayout. There is no single-argument inflate, so callers
 * always pass a parent and an attach flag.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class CommonAlertDialogBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout buttonLayout;

  public final TextView description;

  public final ConstraintLayout container;

  public final Button negativeButton;

  public final Button positiveButton;

  public final TextView titleText;

  private CommonAlertDialogBinding(ConstraintLayout rootView,
      LinearLayout buttonLayout, TextView description,
      ConstraintLayout container, Button negativeButton,
      Button positiveButton, TextView titleText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.description = description;
    this.container = container;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CommonAlertDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params, while
    // bind still gets the layout root. The root is added by hand only when asked, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_common_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommonAlertDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // There is no lookup and no null check here; the root is cast directly. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, after the first two IDs have
      // already been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.negative_button;
      Button negativeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CommonAlertDialogBinding(container, buttonLayout, description,
          container, negativeButton, positiveButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
