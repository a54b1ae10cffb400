/*
 * Wraps a view inflated from view_holder_esim_data, whose root is a ConstraintLayout, and exposes
 * its two TextViews, item and value. inflate creates the tree and passes it to bind. bind can also
 * be called alone on a tree inflated elsewhere. Either path yields an instance only when both
 * views are found.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class EsimDataItemBinding {
  @NonNull
  public final TextView item;

  @NonNull
  public final TextView value;

  @NonNull
  private final ConstraintLayout root;

  private EsimDataItemBinding(@NonNull ConstraintLayout root, @NonNull TextView item,
      @NonNull TextView value) {
    this.root = root;
    this.item = item;
    this.value = value;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EsimDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_esim_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsimDataItemBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      // Lookups run in field order, so if both ids are absent the error names item, the first one
      // checked.
      id = R.id.item;
      TextView item = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new EsimDataItemBinding((ConstraintLayout) rootView, item, value);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. The
    // NullPointerException reaches the caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
