/*
 * Holds typed references for R.layout.transactionrecord_fragment: a LinearLayout root with eight
 * children. These are the views with IDs noAccountLayout, noData and noSetting, a RecyclerView,
 * three tab TextViews and a top LinearLayout. Callers go through the three-argument inflate, which
 * inflates without attaching, adds the root to parent only on request and then binds. bind looks
 * up the eight IDs in a fixed order and constructs the binding once all are found. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing ID.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class TransactionRecordFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noAccountLayout;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView noSettingText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as TextView, so the views with IDs tab_bt1, tab_bt2 and tab_bt_all must be TextViews
   * or subclasses of it.
   */
  @NonNull
  public final TextView tabButton1;

  @NonNull
  public final TextView tabButton2;

  @NonNull
  public final TextView tabButtonAll;

  @NonNull
  public final LinearLayout topLayout;

  private TransactionRecordFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noAccountLayout, @NonNull TextView noDataText,
      @NonNull TextView noSettingText, @NonNull RecyclerView recyclerView,
      @NonNull TextView tabButton1, @NonNull TextView tabButton2,
      @NonNull TextView tabButtonAll, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.noAccountLayout = noAccountLayout;
    this.noDataText = noDataText;
    this.noSettingText = noSettingText;
    this.recyclerView = recyclerView;
    this.tabButton1 = tabButton1;
    this.tabButton2 = tabButton2;
    this.tabButtonAll = tabButtonAll;
    this.topLayout = topLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the return value is the layout root rather than parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.transactionrecord_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionRecordFragmentBinding bind(@NonNull View rootView) {
    // Find each required child view; the first one missing is reported by its ID.
    int id;
    // The order fixes which ID is reported: noAccountLayout, noData, noSetting, recyclerView,
    // tab_bt1, tab_bt2, tab_bt_all, top. If tab_bt2 is absent, the five lookups before it succeed,
    // id stays at tab_bt2 and the message names it, while tab_bt_all and top are never checked.
    missingId: {
      id = R.id.noAccountLayout;
      LinearLayout noAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAccountLayout == null) {
        break missingId;
      }

      id = R.id.noData;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.noSetting;
      TextView noSettingText = ViewBindings.findChildViewById(rootView, id);
      if (noSettingText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_bt1;
      TextView tabButton1 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton1 == null) {
        break missingId;
      }

      id = R.id.tab_bt2;
      TextView tabButton2 = ViewBindings.findChildViewById(rootView, id);
      if (tabButton2 == null) {
        break missingId;
      }

      id = R.id.tab_bt_all;
      TextView tabButtonAll = ViewBindings.findChildViewById(rootView, id);
      if (tabButtonAll == null) {
        break missingId;
      }

      // top is the last lookup, so it is reported missing only when all seven views before it
      // exist.
      id = R.id.top;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // every child was found.
      return new TransactionRecordFragmentBinding((LinearLayout) rootView, noAccountLayout,
          noDataText, noSettingText, recyclerView, tabButton1, tabButton2, tabButtonAll, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
