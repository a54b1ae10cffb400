/*
 * Binds a tabbed layout with a LinearLayout root containing a ConstraintLayout, a FrameLayout, two
 * plain Views and a TabLayout, each found by id in bind. inflate creates the tree and then
 * delegates to bind. The root is stored twice, in the private rootView and in the public
 * rootLinearLayout, and both fields refer to the same object.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixvinix.pt.customerservice.R;

public final class FragmentOrangeBaseTabLayout7Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final FrameLayout customFragmentLayout;

  /**
   * This is the same instance as rootView, taken by cast rather than by lookup, so it can never be
   * missing and needs no null check.
   */
  @NonNull
  public final LinearLayout rootLinearLayout;

  @NonNull
  public final View selectedTabBackground;

  @NonNull
  public final View tabBackground;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentOrangeBaseTabLayout7Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout background, @NonNull FrameLayout customFragmentLayout,
      @NonNull LinearLayout rootLinearLayout, @NonNull View selectedTabBackground,
      @NonNull View tabBackground, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.background = background;
    this.customFragmentLayout = customFragmentLayout;
    this.rootLinearLayout = rootLinearLayout;
    this.selectedTabBackground = selectedTabBackground;
    this.tabBackground = tabBackground;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrangeBaseTabLayout7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The detached inflate returns the layout's own root; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_orange_base_tab_layout7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrangeBaseTabLayout7Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.custom_fragment_Layout;
      FrameLayout customFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFragmentLayout == null) {
        break missingId;
      }

      // This cast sits between lookups but does not change id, so a later failure still reports
      // the right missing id. A root that is not a LinearLayout fails here with ClassCastException
      // before the remaining ids are checked.
      LinearLayout rootLinearLayout = (LinearLayout) rootView;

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
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentOrangeBaseTabLayout7Binding((LinearLayout) rootView, background,
          customFragmentLayout, rootLinearLayout, selectedTabBackground, tabBackground, tabLayout);
    }
    // For example, if tab_background is missing, id still holds R.id.tab_background from the step
    // before, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
