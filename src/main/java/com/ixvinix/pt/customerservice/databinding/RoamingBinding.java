/*
 * Binds fragment_roaming, whose ScrollView root holds fifteen required child views found by ID.
 * These include a RecyclerView, a CustomViewPager, several ConstraintLayouts and ImageViews, and
 * two plain Views. inflate creates the tree detached, attaches it if asked, and passes the root to
 * bind. bind resolves the children in a fixed order and reuses the root as the scrollView field.
 * It throws at the first absent child, or else returns a binding of seventeen final references in
 * which rootView and scrollView are the same object.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.view.CustomViewPager;

public final class RoamingBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Several fields differ from their IDs: messageArrow comes from messgae_Arrow, titleText from
   * title and dividerView from view, so searching the layout by field name will not find them.
   */
  @NonNull
  public final RecyclerView applicationRecyclerView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout roamingDealsLayout;

  @NonNull
  public final ConstraintLayout roamingMoreLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView roamingMoreIcon;

  @NonNull
  public final ConstraintLayout applyButtonLayout;

  @NonNull
  public final ImageView messageArrow;

  @NonNull
  public final LinearLayout roamingDealsIndicator;

  /**
   * CustomViewPager is an app class, and the layout must declare it or a subclass under
   * roamingDealsViewPager for the cast in bind to succeed.
   */
  @NonNull
  public final CustomViewPager roamingDealsViewPager;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView roamingDealsText;

  @NonNull
  public final TextView roamingMoreText;

  @NonNull
  public final View dividerView;

  /**
   * Seventeen positional parameters in which ConstraintLayout, ImageView, LinearLayout, TextView
   * and View each appear more than once; a same-typed swap compiles and silently binds the wrong
   * view.
   */
  private RoamingBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView applicationRecyclerView, @NonNull View bottomLine,
      @NonNull ConstraintLayout roamingDealsLayout, @NonNull ConstraintLayout roamingMoreLayout,
      @NonNull ImageView icon, @NonNull LinearLayout itemContainer,
      @NonNull ImageView roamingMoreIcon, @NonNull ConstraintLayout applyButtonLayout,
      @NonNull ImageView messageArrow, @NonNull LinearLayout roamingDealsIndicator,
      @NonNull CustomViewPager roamingDealsViewPager, @NonNull ScrollView scrollView,
      @NonNull TextView titleText, @NonNull TextView roamingDealsText,
      @NonNull TextView roamingMoreText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.applicationRecyclerView = applicationRecyclerView;
    this.bottomLine = bottomLine;
    this.roamingDealsLayout = roamingDealsLayout;
    this.roamingMoreLayout = roamingMoreLayout;
    this.icon = icon;
    this.itemContainer = itemContainer;
    this.roamingMoreIcon = roamingMoreIcon;
    this.applyButtonLayout = applyButtonLayout;
    this.messageArrow = messageArrow;
    this.roamingDealsIndicator = roamingDealsIndicator;
    this.roamingDealsViewPager = roamingDealsViewPager;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.roamingDealsText = roamingDealsText;
    this.roamingMoreText = roamingMoreText;
    this.dividerView = dividerView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's root for bind; the addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_roaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order written and stop at the first absence, so if both icon and title
      // are missing, only icon is named.
      id = R.id.application_recyclerview;
      RecyclerView applicationRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.application_recyclerview);
      if (applicationRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      // bottom_line is bound as a plain View, so any view type under that ID is accepted without a
      // cast.
      View bottomLine = ViewBindings.findChildViewById(rootView, R.id.bottom_line);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.clRoamingDeals;
      ConstraintLayout roamingDealsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clRoamingDeals);
      if (roamingDealsLayout == null) {
        break missingId;
      }

      id = R.id.clRoamingMore;
      ConstraintLayout roamingMoreLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clRoamingMore);
      if (roamingMoreLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.item_container);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.ivRoamingMore;
      ImageView roamingMoreIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivRoamingMore);
      if (roamingMoreIcon == null) {
        break missingId;
      }

      id = R.id.layout_apply_button;
      ConstraintLayout applyButtonLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_apply_button);
      if (applyButtonLayout == null) {
        break missingId;
      }

      // messageArrow is bound from the ID messgae_Arrow exactly as written; the lookup uses that
      // resource constant, not the field name.
      id = R.id.messgae_Arrow;
      ImageView messageArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.messgae_Arrow);
      if (messageArrow == null) {
        break missingId;
      }

      id = R.id.roamingDealsIndicator;
      LinearLayout roamingDealsIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.roamingDealsIndicator);
      if (roamingDealsIndicator == null) {
        break missingId;
      }

      id = R.id.roamingDealsViewPager;
      // The cast succeeds only if the view under roamingDealsViewPager is a CustomViewPager or
      // subclass; otherwise ClassCastException is thrown instead of the missing-view exception.
      CustomViewPager roamingDealsViewPager = (CustomViewPager) ViewBindings.findChildViewById(rootView, R.id.roamingDealsViewPager);
      if (roamingDealsViewPager == null) {
        break missingId;
      }

      // The root is not searched by ID, since findChildViewById looks only below it, so it is cast
      // directly; a non-ScrollView root fails here with ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      // R.id.title is the same constant ActiveServiceHeaderBinding uses, but the search is
      // confined to this root, so the two bindings never pick up each other's views.
      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvRoamingDeals;
      TextView roamingDealsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRoamingDeals);
      if (roamingDealsText == null) {
        break missingId;
      }

      id = R.id.tvRoamingMore;
      TextView roamingMoreText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRoamingMore);
      if (roamingMoreText == null) {
        break missingId;
      }

      id = R.id.view;
      // dividerView comes from the generic ID view and is kept as a plain View with no cast.
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.view);
      if (dividerView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as scrollView, so both fields hold the same
      // instance.
      return new RoamingBinding((ScrollView) rootView, applicationRecyclerView, bottomLine,
          roamingDealsLayout, roamingMoreLayout, icon, itemContainer, roamingMoreIcon,
          applyButtonLayout, messageArrow, roamingDealsIndicator, roamingDealsViewPager, scrollView,
          titleText, roamingDealsText, roamingMoreText, dividerView);
    }
    // If application_recyclerview through item_container resolve but ivRoamingMore does not, id is
    // R.id.ivRoamingMore and the remaining IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
