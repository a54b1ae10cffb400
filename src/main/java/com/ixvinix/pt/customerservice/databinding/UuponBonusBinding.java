/*
 * Binds R.layout.fragment_uupon_bonus, whose FrameLayout root holds a LinearLayout bound as
 * progressBar and a RecyclerView. inflate creates the tree and always calls bind. bind returns a
 * binding only if both IDs are found, and otherwise throws with the first missing one.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class UuponBonusBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name does not decide the type. The element with ID progressBar must be a
   * LinearLayout or subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private UuponBonusBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UuponBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the new root. A true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_uupon_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UuponBonusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The ID is recycler_view while the field is recyclerView. This lookup runs only after
      // progressBar has been found.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast matches getRoot's return type. Any other root class throws
      // ClassCastException here.
      return new UuponBonusBinding((FrameLayout) rootView, progressBar, recyclerView);
    }
    // id names progressBar's ID if the first lookup failed, or recycler_view's if only the second
    // did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
