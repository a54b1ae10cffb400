/*
 * Binds the view_holder_communtion_usage layout, whose root is a ConstraintLayout, to a holder
 * with a RecyclerView and a title TextView. inflate creates the view tree and delegates to bind,
 * which also accepts an existing view. bind finds recycler_view and then title, and throws as soon
 * as one is missing, so a returned holder has both.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class ViewHolderCommunicationUsageBinding {
  /**
   * Returned by getRoot and set from the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ViewHolderCommunicationUsageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderCommunicationUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added to parent only when attachToParent is true.
    // That path needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_communtion_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderCommunicationUsageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so the exception below can name the child that was absent.
    missingId: {
      id = R.id.recycler_view;
      // The view with id recycler_view must be a RecyclerView. Any other type fails with
      // ClassCastException.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Constructed only after both lookups succeed, with the root cast to ConstraintLayout.
      return new ViewHolderCommunicationUsageBinding((ConstraintLayout) rootView, recyclerView,
          title);
    }
    // Example: if recycler_view is missing, the block exits before title is checked and the
    // message names recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
