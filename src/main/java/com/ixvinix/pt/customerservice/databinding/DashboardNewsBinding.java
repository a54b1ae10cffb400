/*
 * Binds the dashboard news layout, a LinearLayout root with a title, a LargestItemHeightViewPager
 * and two inner LinearLayouts found under it. inflate reads R.layout.new_new_dashboard_news and
 * defers to bind. bind finds the four children in order and either returns the binding or throws,
 * naming the first absent ID.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.view.LargestItemHeightViewPager;

public final class DashboardNewsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newsTitle;

  /**
   * Typed as the project's own pager class, so the XML element must be that class or a subclass,
   * or this lookup throws ClassCastException.
   */
  @NonNull
  public final LargestItemHeightViewPager newsViewPager;

  /**
   * Found by R.id.viewGroup, not by an ID matching this field's name.
   */
  @NonNull
  public final LinearLayout contentGroup;

  @NonNull
  public final LinearLayout viewPagerLayout;

  private DashboardNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView newsTitle,
      @NonNull LargestItemHeightViewPager newsViewPager, @NonNull LinearLayout contentGroup,
      @NonNull LinearLayout viewPagerLayout) {
    this.rootView = rootView;
    this.newsTitle = newsTitle;
    this.newsViewPager = newsViewPager;
    this.contentGroup = contentGroup;
    this.viewPagerLayout = viewPagerLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_new_dashboard_news, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardNewsBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    // Lookups run in the order title, pager, viewGroup, viewPager_Layout; the first null stops the
    // rest.
    missingId: {
      id = R.id.news_title;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.newsViewPager;
      LargestItemHeightViewPager newsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (newsViewPager == null) {
        break missingId;
      }

      id = R.id.viewGroup;
      LinearLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.viewPager_Layout;
      LinearLayout viewPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLayout == null) {
        break missingId;
      }

      return new DashboardNewsBinding((LinearLayout) rootView, newsTitle, newsViewPager,
          contentGroup, viewPagerLayout);
    }
    // Example: with news_title and newsViewPager present but viewGroup absent, id is
    // R.id.viewGroup and the message ends with id/viewGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
