/*
 * Binds fragment_rate_change_inside, a ConstraintLayout root wrapping a single RecyclerView.
 * inflate creates the tree, optionally attaches it to parent, and passes it to bind. bind returns
 * a binding only if a RecyclerView with id recyclerView exists below the root.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class RateChangeInsideBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  private RateChangeInsideBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RateChangeInsideBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means recyclerView is the id reported in the
    // exception.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RateChangeInsideBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RateChangeInsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment via addView requires a non-null parent when
    // attachToParent is true, and it happens before bind can throw.
    View root = inflater.inflate(R.layout.fragment_rate_change_inside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
