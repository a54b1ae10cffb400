/*
 * Gives typed access to the views of the dcbrecord_fragment layout, whose root is a LinearLayout.
 * inflate creates the tree and passes it to bind. bind looks up the seven child ids in turn and
 * builds the instance only after all are found; otherwise it throws with the name of the first id
 * that is absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class DcbRecordFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copywriting;

  @NonNull
  public final RelativeLayout hasAccountLayout;

  @NonNull
  public final LinearLayout noAccountLayout;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView noSettingText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private so that only bind can construct it, after it has checked every view.
   */
  private DcbRecordFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView copywriting,
      @NonNull RelativeLayout hasAccountLayout, @NonNull LinearLayout noAccountLayout,
      @NonNull TextView noDataText, @NonNull TextView noSettingText,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.copywriting = copywriting;
    this.hasAccountLayout = hasAccountLayout;
    this.noAccountLayout = noAccountLayout;
    this.noDataText = noDataText;
    this.noSettingText = noSettingText;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcbRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent still supplies layout params, then attaches by
    // hand. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dcbrecord_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcbRecordFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the code after this block, with id still set to the id that failed.
    missingId: {
      id = R.id.copywriting;
      TextView copywriting = ViewBindings.findChildViewById(rootView, id);
      if (copywriting == null) {
        break missingId;
      }

      id = R.id.hasAccountLayout;
      RelativeLayout hasAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasAccountLayout == null) {
        break missingId;
      }

      id = R.id.noAccountLayout;
      LinearLayout noAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAccountLayout == null) {
        break missingId;
      }

      id = R.id.noData;
      // Field names differ from some ids: noDataText is found under R.id.noData, noSettingText
      // under R.id.noSetting, and topLayout under R.id.top.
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

      id = R.id.top;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups, so a wrong root type throws
      // ClassCastException only when every child was found.
      return new DcbRecordFragmentBinding((LinearLayout) rootView, copywriting, hasAccountLayout,
          noAccountLayout, noDataText, noSettingText, recyclerView, topLayout);
    }
    // For example, if the recyclerView child is absent, id holds R.id.recyclerView and the message
    // names it in its package:id/recyclerView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
