/*
 * Wraps the monthly call details result layout, whose root is itself a ScrollView. inflate builds
 * the tree and hands it to bind, which casts the root and stores it twice, so getRoot() and
 * scrollView return the same object.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class CancelPageCallDetailsMonthlyResultBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  private CancelPageCallDetailsMonthlyResultBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelPageCallDetailsMonthlyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added below instead; a given parent
    // still sizes the layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cancel_page_call_details_monthly_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelPageCallDetailsMonthlyResultBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // A root that is not a ScrollView throws ClassCastException here.
    ScrollView scrollView = (ScrollView) rootView;

    return new CancelPageCallDetailsMonthlyResultBinding((ScrollView) rootView, scrollView
        );
  }
}
