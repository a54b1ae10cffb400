/*
 * Binds the fragment_orange_base_tab_layout8 tree: a ConstraintLayout root holding a
 * ConstraintLayout background, two plain Views, a TabLayout and a ViewPager2. inflate builds the
 * tree detached and calls bind. bind checks the ids in field order and throws, naming the first
 * one missing. container is the one field not looked up at all: it is the root itself, so
 * container and getRoot return the same object.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.R;

public final class OrangeBaseTabLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id bg, so the field name and the id differ.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ConstraintLayout container;

  /**
   * selectedTabBackground and tabBackground are typed as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View selectedTabBackground;

  @NonNull
  public final View tabBackground;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private OrangeBaseTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull ConstraintLayout container,
      @NonNull View selectedTabBackground, @NonNull View tabBackground,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.selectedTabBackground = selectedTabBackground;
    this.tabBackground = tabBackground;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrangeBaseTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    // Otherwise the parent, if given, only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_orange_base_tab_layout8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrangeBaseTabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bg;
      ConstraintLayout background = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants and never matches the root itself,
      // so the root reference is taken directly. This step cannot fail and sets no id.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.selected_tab_background;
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
      TabLayout tabLayout = ViewBindings.<TabLayout>findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.<ViewPager2>findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as container. A root that is not a
      // ConstraintLayout already throws ClassCastException at the earlier cast.
      return new OrangeBaseTabLayoutBinding((ConstraintLayout) rootView, background, container,
          selectedTabBackground, tabBackground, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
