/*
 * Inflates fragment_new_lte_package_item and holds its list and its no-data layout, both of which
 * are required. bind finds the RecyclerView first and the LinearLayout second, and throws with the
 * resource name of whichever is missing. inflate always finishes by calling bind.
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
 * Holds the views of fragment_new_lte_package_item.
 */
public final class FragmentNewLtePackageItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout noDataLayout;

  /**
   * Reached only through bind, with both views present.
   */
  private FragmentNewLtePackageItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout noDataLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.noDataLayout = noDataLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLtePackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLtePackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, shapes the root's layout params; the addView below does the actual
    // attaching.
    View root = inflater.inflate(R.layout.fragment_new_lte_package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewLtePackageItemBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, only recycler_view is reported, since the block ends at the first
    // null.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a LinearLayout.
      return new FragmentNewLtePackageItemBinding((LinearLayout) rootView, recyclerView, noDataLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
