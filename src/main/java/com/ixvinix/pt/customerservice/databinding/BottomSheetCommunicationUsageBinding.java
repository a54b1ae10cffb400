/*
 * Holds typed references to the views of the bottom_sheet_dialog_communication_usage layout, whose
 * root is a NestedScrollView. The inflate methods build the view tree and pass its root to bind,
 * which finds five required children by id. The private constructor runs only after all five were
 * found, so every public view field is non-null.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class BottomSheetCommunicationUsageBinding {
  private final NestedScrollView rootView;

  public final TextView description;

  public final ImageView dismiss;

  public final ImageView line;

  public final RecyclerView recyclerView;

  public final TextView title;

  private BottomSheetCommunicationUsageBinding(NestedScrollView rootView,
      TextView description, ImageView dismiss, ImageView line,
      RecyclerView recyclerView, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.dismiss = dismiss;
    this.line = line;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Searches description, dismiss, line, recycler_view and title in that order, setting id before
   * each lookup. Example: if dismiss is absent, id is R.id.dismiss at the break, the remaining
   * three views are never searched, and the exception message names dismiss.
   */
  public static BottomSheetCommunicationUsageBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless bind was given this layout's NestedScrollView
      // root rather than a parent or another view.
      return new BottomSheetCommunicationUsageBinding((NestedScrollView) rootView, description,
          dismiss, line, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static BottomSheetCommunicationUsageBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no layout params, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  public static BottomSheetCommunicationUsageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself, which is what
    // bind casts. Passing true would make it return parent instead. The parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_communication_usage, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
