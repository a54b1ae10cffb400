/*
 * Binds the R.layout.dialog_block_text_alert tree, a ConstraintLayout root with one Button and two
 * TextViews. inflate creates the tree unattached, adds it to parent when asked, and then calls
 * bind. bind resolves button, description and title in that order and throws, naming the first one
 * not found.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class BlockTextAlertBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView descriptionText;

  /**
   * This is the same object as rootView, because both come from casting the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView titleText;

  private BlockTextAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TextView descriptionText, @NonNull ConstraintLayout dialogLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.descriptionText = descriptionText;
    this.dialogLayout = dialogLayout;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockTextAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but unattached lets parent supply layout params. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_block_text_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockTextAlertBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (descriptionText == null) {
        break missingId;
      }

      // dialogLayout is the root view itself, so there is no lookup and id keeps its previous
      // value. A wrong root type throws ClassCastException here, not the missing-view exception.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (titleText == null) {
        break missingId;
      }

      return new BlockTextAlertBinding((ConstraintLayout) rootView, actionButton, descriptionText,
          dialogLayout, titleText);
    }
    // This is reached only through a break, and id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
