/*
 * Binds two TextViews, item and value, in the view_holder_item_value layout, whose root must be a
 * ConstraintLayout. Callers inflate through inflate or pass an inflated root to bind. bind checks
 * item before value and throws naming whichever is missing first.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class ViewHolderItemValueBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView item;

  @NonNull
  public final TextView value;

  private ViewHolderItemValueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView item,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.item = item;
    this.value = value;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static ViewHolderItemValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the ConstraintLayout root that bind expects; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.view_holder_item_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderItemValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item;
      // If both views are missing, only item is named, because the block is left here before value
      // is looked up.
      TextView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.value;
      // The result is inferred as TextView; a view with this ID of another class fails with
      // ClassCastException.
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Both views were found; the root cast throws if the layout's top element is not a
      // ConstraintLayout.
      return new ViewHolderItemValueBinding((ConstraintLayout) rootView, item, value);
    }
    // id still holds the failed lookup's ID, and getResourceName turns it into the readable name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
