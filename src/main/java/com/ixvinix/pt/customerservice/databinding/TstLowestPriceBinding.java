/*
 * Binds the fragment_tst_lowest_price tree, a RelativeLayout root with two RecyclerViews, so
 * callers reach both lists through final fields. inflate builds the tree and passes it to bind.
 * bind returns a binding only when both ids resolve; otherwise it throws, naming the missing one.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class TstLowestPriceBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewTab;

  private TstLowestPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewTab) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerViewTab = recyclerViewTab;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TstLowestPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches separately, so bind always sees the tree before it
    // joins a parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tst_lowest_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TstLowestPriceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.<RecyclerView>findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Checked after recyclerView, so if both ids are missing the error names recyclerView.
      id = R.id.recyclerView_tab;
      RecyclerView recyclerViewTab = ViewBindings.<RecyclerView>findChildViewById(rootView, id);
      if (recyclerViewTab == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new TstLowestPriceBinding((RelativeLayout) rootView, recyclerView, recyclerViewTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
