/*
 * Binds the bankdata_item_layout layout to a holder that exposes its single title TextView.
 * inflate creates the view, and bind looks up title and throws a NullPointerException naming the
 * id when title is absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class BankDataItemBinding {
  private final ConstraintLayout rootView;

  public final TextView title;

  private BankDataItemBinding(ConstraintLayout rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BankDataItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bankdata_item_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BankDataItemBinding bind(View rootView) {
    int i = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, i);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
    // ClassCastException here.
    return new BankDataItemBinding((ConstraintLayout) rootView, title);
  }
}
