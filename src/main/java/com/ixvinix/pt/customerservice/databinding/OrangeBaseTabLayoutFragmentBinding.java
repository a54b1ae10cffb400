/*
 * Holds the views of the fragment_orange_base_tab_layout6 layout: a TabLayout, a ViewPager2, two
 * plain background views and a background ConstraintLayout, all under a ConstraintLayout root.
 * Inflate builds the tree and bind resolves it, checking five child IDs and throwing on the first
 * one absent. Nothing here links the tabs to the pager; the holder only exposes the views.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.R;

/**
 * The root view is exposed through getRoot() and contentLayout.
 */
public final class OrangeBaseTabLayoutFragmentBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout backgroundLayout;

  public final ConstraintLayout contentLayout;

  public final View selectedTabBackground;

  public final View tabBackground;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  private OrangeBaseTabLayoutFragmentBinding(ConstraintLayout rootView,
      ConstraintLayout backgroundLayout, ConstraintLayout contentLayout,
      View selectedTabBackground, View tabBackground, TabLayout tabLayout,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.contentLayout = contentLayout;
    this.selectedTabBackground = selectedTabBackground;
    this.tabBackground = tabBackground;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OrangeBaseTabLayoutFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root for bind, so
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_orange_base_tab_layout6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrangeBaseTabLayoutFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      ConstraintLayout backgroundLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast without a lookup or null check. A root of another
      // type throws ClassCastException here, after bg has been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.selected_tab_background;
      // selectedTabBackground and tabBackground are kept as plain View, so no cast is done and a
      // view of any type with these IDs is accepted.
      View selectedTabBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectedTabBackground == null) {
        break missingId;
      }

      id = R.id.tab_background;
      View tabBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabBackground == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new OrangeBaseTabLayoutFragmentBinding(contentLayout, backgroundLayout,
          contentLayout, selectedTabBackground, tabBackground, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
