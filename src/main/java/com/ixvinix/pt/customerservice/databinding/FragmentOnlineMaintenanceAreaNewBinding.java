/*
 * Binds the fragment_online_maintenance_area_new layout, whose top view is a ConstraintLayout, to
 * ten public fields: three ConstraintLayouts, an ImageView, three TextViews, two plain Views and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind resolves nine children by id,
 * reuses the root itself as contentLayout, and throws on the first id not found. contentLayout and
 * the private root field refer to the same object, so contentLayout gives callers the top view.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public final class FragmentOnlineMaintenanceAreaNewBinding {
  @NonNull
  public final ConstraintLayout goodSpeedFamilyButton;

  @NonNull
  public final ImageView goodSpeedFamilyIcon;

  @NonNull
  public final TextView goodSpeedFamilyTitle;

  @NonNull
  public final ConstraintLayout layoutBbServiceOrder;

  /**
   * line is typed as plain View, so any widget with this id is accepted without a type check.
   */
  @NonNull
  public final View line;

  /**
   * This class sets no adapter or layout manager on the RecyclerView. The owning screen must set
   * both before any items are shown.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  private final ConstraintLayout root;

  /**
   * contentLayout is not looked up by id. It is the root view itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textBbOrderTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewBbLine;

  private FragmentOnlineMaintenanceAreaNewBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout goodSpeedFamilyButton, @NonNull ImageView goodSpeedFamilyIcon,
      @NonNull TextView goodSpeedFamilyTitle, @NonNull ConstraintLayout layoutBbServiceOrder,
      @NonNull View line, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull TextView textBbOrderTitle, @NonNull TextView title, @NonNull View viewBbLine) {
    this.root = root;
    this.goodSpeedFamilyButton = goodSpeedFamilyButton;
    this.goodSpeedFamilyIcon = goodSpeedFamilyIcon;
    this.goodSpeedFamilyTitle = goodSpeedFamilyTitle;
    this.layoutBbServiceOrder = layoutBbServiceOrder;
    this.line = line;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.textBbOrderTitle = textBbOrderTitle;
    this.title = title;
    this.viewBbLine = viewBbLine;
  }

  @NonNull
  public static FragmentOnlineMaintenanceAreaNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand returns the inflated view, not parent. A null parent
    // then requires attachToParent to be false.
    View root = inflater.inflate(R.layout.fragment_online_maintenance_area_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineMaintenanceAreaNewBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.good_speed_family_button;
      ConstraintLayout goodSpeedFamilyButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (goodSpeedFamilyButton == null) {
        break missingId;
      }

      id = R.id.good_speed_family_icon;
      ImageView goodSpeedFamilyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (goodSpeedFamilyIcon == null) {
        break missingId;
      }

      id = R.id.good_speed_family_title;
      TextView goodSpeedFamilyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goodSpeedFamilyTitle == null) {
        break missingId;
      }

      // Field names are camel-case forms of the ids. For example, layout_bbService_Order becomes
      // layoutBbServiceOrder and text_BBOrder_title becomes textBbOrderTitle.
      id = R.id.layout_bbService_Order;
      ConstraintLayout layoutBbServiceOrder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBbServiceOrder == null) {
        break missingId;
      }

      id = R.id.line;
      // There is no cast because findChildViewById already returns a View.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This step does no lookup and cannot break. The cast still throws ClassCastException if the
      // root is not a ConstraintLayout, before the remaining ids are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.text_BBOrder_title;
      TextView textBbOrderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textBbOrderTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_bb_line;
      View viewBbLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBbLine == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once as root and again as contentLayout.
      return new FragmentOnlineMaintenanceAreaNewBinding((ConstraintLayout) rootView,
          goodSpeedFamilyButton, goodSpeedFamilyIcon, goodSpeedFamilyTitle, layoutBbServiceOrder,
          line, recyclerView, contentLayout, textBbOrderTitle, title, viewBbLine);
    }
    // The message names the first id that failed in the order above. For example, if only title is
    // absent, it reports R.id.title after eight successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
