/*
 * Binds R.layout.projectdcancelreason_fragment: a ConstraintLayout root with a title, a subtitle,
 * a RecyclerView, a confirm button and an inner LinearLayout. inflate builds the tree and hands it
 * to bind. bind resolves the five children in order, creates the binding only when all exist, and
 * otherwise throws with the first missing ID's name.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class ProjectCancelReasonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only located here; the binding sets no adapter or layout manager, so the list shows nothing
   * until a caller does.
   */
  @NonNull
  public final RecyclerView cancelReasonList;

  @NonNull
  public final Button confirmCancelButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ProjectCancelReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cancelReasonList, @NonNull Button confirmCancelButton,
      @NonNull LinearLayout contentLayout, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelReasonList = cancelReasonList;
    this.confirmCancelButton = confirmCancelButton;
    this.contentLayout = contentLayout;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.projectdcancelreason_fragment, parent, false);
    // Inflating with false and then calling addView keeps one path into bind whether or not the
    // view is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectCancelReasonBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    // Lookups follow the order cancel_reason_list, confirm_cancel_btn, linearLayout, subTitle,
    // title.
    missingId: {
      id = R.id.cancel_reason_list;
      RecyclerView cancelReasonList = ViewBindings.findChildViewById(rootView, id);
      if (cancelReasonList == null) {
        break missingId;
      }

      id = R.id.confirm_cancel_btn;
      Button confirmCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelButton == null) {
        break missingId;
      }

      // Found by the ID linearLayout and stored as contentLayout.
      id = R.id.linearLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the five lookups.
      return new ProjectCancelReasonBinding((ConstraintLayout) rootView, cancelReasonList,
          confirmCancelButton, contentLayout, subTitle, title);
    }
    // Example: if subTitle is missing, id is R.id.subTitle, title is not searched and the message
    // ends with id/subTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
