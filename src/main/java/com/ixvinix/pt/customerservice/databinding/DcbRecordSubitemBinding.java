/*
 * Inflates or wraps the dcbrecord_subitem layout and holds typed references to its date and money
 * text views, an icon, a plain View named line, and two inner LinearLayouts. inflate always takes
 * a parent argument and passes the new root to bind. bind searches the ids in the order center,
 * date, end, icon, line, money and stops at the first one not found, so an instance exists only
 * with all six present. The RelativeLayout root is read through getRootView.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class DcbRecordSubitemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout center;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout end;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View line;

  @NonNull
  public final TextView money;

  private DcbRecordSubitemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout center,
      @NonNull TextView date, @NonNull LinearLayout end, @NonNull ImageView icon,
      @NonNull View line, @NonNull TextView money) {
    this.rootView = rootView;
    this.center = center;
    this.date = date;
    this.end = end;
    this.icon = icon;
    this.line = line;
    this.money = money;
  }

  /**
   * The class has no getRoot; callers reach the RelativeLayout root only through this method.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DcbRecordSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the new root while parent still supplies
    // layout params; addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dcbrecord_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcbRecordSubitemBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.center;
      LinearLayout center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.end;
      LinearLayout end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as plain View, so a view of any class carrying the line id is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      // Throws ClassCastException unless the view handed to bind is a RelativeLayout.
      return new DcbRecordSubitemBinding((RelativeLayout) rootView, center, date, end, icon, line,
          money);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
