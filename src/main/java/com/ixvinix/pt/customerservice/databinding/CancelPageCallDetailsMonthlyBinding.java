/*
 * Inflates or wraps the cancel_pagecalldetailsmonthly layout and exposes its cancel button along
 * with its RelativeLayout root. The one inflate overload takes a parent and hands the new view to
 * bind. bind throws with the resource name of cancel_bt if that button is absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

/**
 * Binding for cancel_pagecalldetailsmonthly. getRoot and container both return the root.
 */
public final class CancelPageCallDetailsMonthlyBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelBt;

  @NonNull
  public final RelativeLayout container;

  private CancelPageCallDetailsMonthlyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelBt, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.cancelBt = cancelBt;
    this.container = container;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelPageCallDetailsMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value stays the new root; parent only supplies layout
    // params until addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cancel_pagecalldetailsmonthly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelPageCallDetailsMonthlyBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.cancel_bt;
      Button cancelBt = ViewBindings.findChildViewById(rootView, id);
      if (cancelBt == null) {
        break missingId;
      }

      // container is taken from the root itself with no lookup, so cancel_bt is the only id that
      // can end up in the exception; the cast fails with ClassCastException unless the root is a
      // RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      return new CancelPageCallDetailsMonthlyBinding((RelativeLayout) rootView, cancelBt, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
