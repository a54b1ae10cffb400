/*
 * Inflates lowest_price_tab_item, a ConstraintLayout root with one Button, and binds that button
 * in a single lookup.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class LowestPriceTabItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button tabButton;

  private LowestPriceTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button tabButton) {
    this.rootView = rootView;
    this.tabButton = tabButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LowestPriceTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root; addView below attaches it only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.lowest_price_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LowestPriceTabItemBinding bind(@NonNull View rootView) {
    // A missing required view is reported by its ID.
    int id;
    // Even with one required view, the label keeps the single failure exit: a null bt_tab breaks
    // out and its resource name goes into the exception.
    missingId: {
      id = R.id.bt_tab;
      Button tabButton = (Button) ViewBindings.findChildViewById(rootView, R.id.bt_tab);
      if (tabButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new LowestPriceTabItemBinding((ConstraintLayout) rootView, tabButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
