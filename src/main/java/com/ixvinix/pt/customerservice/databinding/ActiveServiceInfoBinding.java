/*
 * Wraps an inflated view_holder_active_service_info layout and keeps typed references to its item
 * and value TextViews. inflate creates the view and passes it to bind, which finds each child by
 * id and throws a NullPointerException that names the first id it cannot find.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class ActiveServiceInfoBinding {
  private final ConstraintLayout rootView;

  public final TextView item;

  public final TextView value;

  private ActiveServiceInfoBinding(ConstraintLayout rootView, TextView item,
      TextView value) {
    this.rootView = rootView;
    this.item = item;
    this.value = value;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActiveServiceInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply parent's layout parameters
    // but still return the new root, which bind needs.
    View root = inflater.inflate(R.layout.view_holder_active_service_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActiveServiceInfoBinding bind(View rootView) {
    int i = R.id.item;
    TextView item = ViewBindings.findChildViewById(rootView, i);
    if (item != null) {
      i = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, i);
      if (value != null) {
        return new ActiveServiceInfoBinding((ConstraintLayout) rootView, item, value);
      }
    }
    // i still holds the id that failed, e.g. R.id.value when item was found but value was not.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
