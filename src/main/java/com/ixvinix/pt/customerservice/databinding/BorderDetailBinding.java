/*
 * Binds the bborder_detail_fragment layout to four RecyclerView fields. inflate creates the tree
 * without attaching it, adds it to parent if asked, and then calls bind. bind resolves each
 * RecyclerView by id under a LinearLayout root in the order Apply, Order, Project, Reminder. It
 * throws NullPointerException naming the first id it cannot find.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the private constructor, so an instance keeps the views
 * found at bind time. If the tree is replaced, bind must be called again.
 */
public final class BorderDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewApply;

  @NonNull
  public final RecyclerView recyclerViewOrder;

  @NonNull
  public final RecyclerView recyclerViewProject;

  @NonNull
  public final RecyclerView recyclerViewReminder;

  private BorderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewApply, @NonNull RecyclerView recyclerViewOrder,
      @NonNull RecyclerView recyclerViewProject, @NonNull RecyclerView recyclerViewReminder) {
    this.rootView = rootView;
    this.recyclerViewApply = recyclerViewApply;
    this.recyclerViewOrder = recyclerViewOrder;
    this.recyclerViewProject = recyclerViewProject;
    this.recyclerViewReminder = recyclerViewReminder;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BorderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, and in
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.bborder_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BorderDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerView_Apply;
      RecyclerView recyclerViewApply = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewApply == null) {
        break missingId;
      }

      id = R.id.recyclerView_Order;
      RecyclerView recyclerViewOrder = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOrder == null) {
        break missingId;
      }

      id = R.id.recyclerView_Project;
      RecyclerView recyclerViewProject = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProject == null) {
        break missingId;
      }

      id = R.id.recyclerView_Reminder;
      RecyclerView recyclerViewReminder = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReminder == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new BorderDetailBinding((LinearLayout) rootView, recyclerViewApply, recyclerViewOrder,
          recyclerViewProject, recyclerViewReminder);
    }
    // For example, if recyclerView_Project is missing, id was last set to that id. The message
    // then names recyclerView_Project even though Apply and Order were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
