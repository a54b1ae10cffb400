/*
 * Binds fragment_financial_service_setting: a ConstraintLayout root holding a bottom LinearLayout,
 * a change button, a default-service switch image with a message and a text, a
 * DragDropSwipeRecyclerView service list and a sort title. inflate makes the view detached, adds
 * it to parent when attachToParent is true, and calls bind. bind looks each child up by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView;
import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_financial_service_setting. root and rootLayout are the same ConstraintLayout,
 * returned by getRoot and rootLayout.
 */
public final class FinancialServiceSettingBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button change;

  @NonNull
  public final ImageView defaultServiceSwitch;

  @NonNull
  public final TextView defaultServiceSwitchMsg;

  @NonNull
  public final TextView defaultServiceSwitchText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final DragDropSwipeRecyclerView serviceList;

  @NonNull
  public final TextView sortTitle;

  private FinancialServiceSettingBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout bottomLayout, @NonNull Button change,
      @NonNull ImageView defaultServiceSwitch, @NonNull TextView defaultServiceSwitchMsg,
      @NonNull TextView defaultServiceSwitchText, @NonNull ConstraintLayout rootLayout,
      @NonNull DragDropSwipeRecyclerView serviceList, @NonNull TextView sortTitle) {
    this.root = root;
    this.bottomLayout = bottomLayout;
    this.change = change;
    this.defaultServiceSwitch = defaultServiceSwitch;
    this.defaultServiceSwitchMsg = defaultServiceSwitchMsg;
    this.defaultServiceSwitchText = defaultServiceSwitchText;
    this.rootLayout = rootLayout;
    this.serviceList = serviceList;
    this.sortTitle = sortTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FinancialServiceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply LayoutParams;
    // adding happens only through the flag below. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_financial_service_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialServiceSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a failure can name it
    int id;
    // Lookups follow field order: bottom_layout, change, the three default_service_switch views,
    // then service_list and sort_title. A break leaves id on the first one that returned null.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.change;
      Button change = (Button) ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.default_service_switch;
      ImageView defaultServiceSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (defaultServiceSwitch == null) {
        break missingId;
      }

      id = R.id.default_service_switch_msg;
      TextView defaultServiceSwitchMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultServiceSwitchMsg == null) {
        break missingId;
      }

      id = R.id.default_service_switch_text;
      TextView defaultServiceSwitchText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultServiceSwitchText == null) {
        break missingId;
      }

      // rootLayout needs no id lookup, because it is the passed root cast directly and so can
      // never be missing. This cast runs before the service_list lookup, so a root of another type
      // fails here with ClassCastException even when later children are absent.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.service_list;
      // service_list must be a DragDropSwipeRecyclerView. A view of another class with that id is
      // still found, but then fails this cast with ClassCastException instead of reaching the
      // missing-view message.
      DragDropSwipeRecyclerView serviceList =
          (DragDropSwipeRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (serviceList == null) {
        break missingId;
      }

      id = R.id.sort_title;
      TextView sortTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }

      return new FinancialServiceSettingBinding(rootLayout, bottomLayout, change,
          defaultServiceSwitch, defaultServiceSwitchMsg, defaultServiceSwitchText, rootLayout,
          serviceList, sortTitle);
    }
    // Reached only by a break, never after the return above. The id left behind is turned into its
    // full resource name for the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
