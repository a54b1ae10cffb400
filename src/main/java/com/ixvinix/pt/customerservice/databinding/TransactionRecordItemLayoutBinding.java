/*
 * Binds the one RecyclerView of the transactionrecord_item_layout layout, whose root must be a
 * LinearLayout. inflate creates the view tree, optionally adds it to a parent and hands it to
 * bind. bind returns a binding only if the recyclerView ID is found below the root.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class TransactionRecordItemLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private TransactionRecordItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static TransactionRecordItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new root, not the parent, because attach is false.
    View root = inflater.inflate(R.layout.transactionrecord_item_layout, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child only when requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionRecordItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only descendants are searched, so a root that itself carried this ID would not count as a
      // match.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, not the
      // NullPointerException below.
      return new TransactionRecordItemLayoutBinding((LinearLayout) rootView, recyclerView);
    }
    // Names the missing view by its full resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
