/*
 * Holds the views of R.layout.fragment_orange_base_tab_layout2: a LinearLayout root carrying a
 * FrameLayout and a TabLayout. The root is exposed twice, through getRoot and as containerLayout.
 * Only the three-argument inflate exists; it calls bind after the optional attach. bind throws if
 * custom_fragment_Layout2 or tabLayout cannot be found.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.R;

public final class FragmentOrangeBaseTabLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout customFragmentLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentOrangeBaseTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout customFragmentLayout, @NonNull LinearLayout containerLayout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.customFragmentLayout = customFragmentLayout;
    this.containerLayout = containerLayout;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrangeBaseTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value the layout root; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.fragment_orange_base_tab_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrangeBaseTabLayoutBinding bind(@NonNull View rootView) {
    // Find each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.custom_fragment_Layout2;
      FrameLayout customFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFragmentLayout == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view exception, and the tabLayout lookup never runs.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentOrangeBaseTabLayoutBinding((LinearLayout) rootView, customFragmentLayout,
          containerLayout, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
