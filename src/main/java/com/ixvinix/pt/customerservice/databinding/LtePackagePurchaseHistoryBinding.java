/*
 * Binds lte_package_purchase_history to a holder with its list and two no-data layouts, all
 * required and held in final fields. inflate creates the view tree and always ends in bind, and
 * bind can also be used on a tree the caller inflated. The lookups run in this order: list, then
 * no_data_layout1, then no_data_layout2. The first one missing aborts with a NullPointerException
 * that names it.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Holds the views of lte_package_purchase_history.
 */
public final class LtePackagePurchaseHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout noDataLayout1;

  @NonNull
  public final LinearLayout noDataLayout2;

  /**
   * Only bind builds instances, after every view has been found.
   */
  private LtePackagePurchaseHistoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout noDataLayout1, @NonNull LinearLayout noDataLayout2) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.noDataLayout1 = noDataLayout1;
    this.noDataLayout2 = noDataLayout2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LtePackagePurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LtePackagePurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lte_package_purchase_history, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LtePackagePurchaseHistoryBinding bind(@NonNull View rootView) {
    int id;
    // For example, a layout that holds the list and no_data_layout2 but not no_data_layout1 exits
    // here with id set to R.id.no_data_layout1.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.no_data_layout1;
      LinearLayout noDataLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout1 == null) {
        break missingId;
      }

      id = R.id.no_data_layout2;
      LinearLayout noDataLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout2 == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new LtePackagePurchaseHistoryBinding((LinearLayout) rootView, recyclerView, noDataLayout1, noDataLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
