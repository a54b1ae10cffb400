/*
 * Binds the fragment_uuponhome layout to typed fields: a ConstraintLayout root holding a point
 * text, a TabLayout, a banner icon and a ViewPager2. inflate creates the tree and optionally
 * attaches it, then bind searches four IDs in order. bind either returns a full binding or throws,
 * naming the first ID it could not find. The root serves both as getRoot and as containerLayout.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentUuponHomeBinding {
  private final ConstraintLayout rootView;

  public final TextView pointText;

  /**
   * The root view itself, cast in bind rather than looked up by ID.
   */
  public final ConstraintLayout containerLayout;

  public final TabLayout tabLayout;

  public final ImageView uuponBannerIcon;

  public final ViewPager2 viewPager;

  private FragmentUuponHomeBinding(ConstraintLayout rootView, TextView pointText,
      ConstraintLayout containerLayout, TabLayout tabLayout, ImageView uuponBannerIcon,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.pointText = pointText;
    this.containerLayout = containerLayout;
    this.tabLayout = tabLayout;
    this.uuponBannerIcon = uuponBannerIcon;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentUuponHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so parent supplies layout parameters; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_uuponhome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentUuponHomeBinding bind(View rootView) {
    int id;
    missingId: {
      // The field pointText comes from the ID point.
      id = R.id.point;
      TextView pointText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      // Neither searched nor null-checked; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.uupon_banner_icon;
      ImageView uuponBannerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (uuponBannerIcon == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view of another class under view_pager fails this cast with ClassCastException instead
      // of reaching the null check.
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentUuponHomeBinding((ConstraintLayout) rootView, pointText, containerLayout,
          tabLayout, uuponBannerIcon, viewPager);
    }
    // id holds the last ID tried, for example uupon_banner_icon if point and tab_layout were found
    // but the icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
