/*
 * Holds the views of the fragment_rate_change_record layout: an image, a no-data ConstraintLayout
 * and a RecyclerView. inflate builds the tree and optionally attaches it. bind finds the three
 * children and throws a NullPointerException that names the first missing id. The root is stored
 * twice, once privately and once as the public container field.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

/**
 * The class declares no getRoot, so callers reach the root through container.
 */
public final class RateChangeRecordBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout noData;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView. It is taken straight from the argument to bind rather than found by
   * id, so it cannot be missing.
   */
  @NonNull
  public final ConstraintLayout container;

  private RateChangeRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout noData, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.image = image;
    this.noData = noData;
    this.recyclerView = recyclerView;
    this.container = container;
  }

  @NonNull
  public static RateChangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand only when attachToParent is true; a null parent with
    // true fails at addView.
    View root = inflater.inflate(R.layout.fragment_rate_change_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateChangeRecordBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.noData;
      ConstraintLayout noData = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.noData);
      if (noData == null) {
        break missingId;
      }

      // The id is recycler_View, with a capital V, while the field is named recyclerView.
      id = R.id.recycler_View;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_View);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; the
      // same cast is repeated for rootView below.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new RateChangeRecordBinding((ConstraintLayout) rootView, image, noData, recyclerView,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
