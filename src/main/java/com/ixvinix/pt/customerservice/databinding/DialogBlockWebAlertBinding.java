/*
 * Binds the dialog_block_web_alert layout: a title, a description and a button row with negative
 * and positive buttons, all under a ConstraintLayout root. inflate builds the tree and hands its
 * root to bind. bind finds five children by id and takes the root itself as rootConstraintLayout.
 * It returns a binding only when every child is present; otherwise it throws, naming the first
 * missing id.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class DialogBlockWebAlertBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView description;

  /**
   * The same object as the private root; bind fills both from rootView.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView title;

  private DialogBlockWebAlertBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout buttonLayout, @NonNull TextView description,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.buttonLayout = buttonLayout;
    this.description = description;
    this.rootConstraintLayout = rootConstraintLayout;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBlockWebAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value at the dialog layout's own root, which bind needs;
    // parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_block_web_alert, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockWebAlertBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups run in order. For example, if negative_button is absent, button_layout and
    // description were found, positive_button and title are never searched, and the exception
    // names negative_button.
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

      // The root is cast directly because findChildViewById searches only the children of
      // rootView. A root that is not a ConstraintLayout throws ClassCastException here, after
      // button_layout and description have been found.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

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
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root; this cannot fail once the cast for
      // rootConstraintLayout has succeeded.
      return new DialogBlockWebAlertBinding((ConstraintLayout) rootView, buttonLayout, description,
          rootConstraintLayout, negativeButton, positiveButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
