/*
 * Binds the fragment_charges_vd layout: a LinearLayout root holding a TabLayout tab_layout and a
 * ViewPager2 view_pager. bind takes the root itself as contentLayout and looks up only the two
 * children, throwing with the first missing id. inflate builds the tree detached, optionally adds
 * it to parent, then binds.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.R;

public final class FragmentChargesVdBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  private FragmentChargesVdBinding(LinearLayout rootView,
      LinearLayout contentLayout, TabLayout tabLayout,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public static FragmentChargesVdBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // contentLayout is the root, not a lookup, so it can never be reported missing. A root of
      // another class throws ClassCastException here, before any id is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and contentLayout end up referring to the same object.
      return new FragmentChargesVdBinding((LinearLayout) rootView, contentLayout, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentChargesVdBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_charges_vd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
