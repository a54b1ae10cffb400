/*
 * Binds R.layout.fragment_setting_number, a NestedScrollView root with a RecyclerView whose ID is
 * recyclerview and a view whose ID is view. The three-argument inflate is the only entry point
 * besides bind. bind performs the two lookups, reuses the root as scrollView and throws a
 * NullPointerException with the resource name if either lookup fails.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class FragmentSettingNumberBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View spacerView;

  private FragmentSettingNumberBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull View spacerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.spacerView = spacerView;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added below, so the method returns the scroll view and not
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingNumberBinding bind(@NonNull View rootView) {
    // Find each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The ID here is recyclerview in lower case; resource names are case-sensitive, so a layout
      // that declared recyclerView instead would be reported missing.
      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is made: scrollView is the root itself, so this field and getRoot return the
      // same object.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      return new FragmentSettingNumberBinding((NestedScrollView) rootView, recyclerView, scrollView,
          spacerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
