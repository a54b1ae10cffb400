/*
 * Binds the uupon_card_fragment layout, under a ConstraintLayout root, to final references for an
 * add image, a card count text and a recycler view. inflate creates the tree and passes its root
 * to bind. bind finds the three children by id in turn and builds the holder only when all are
 * found; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class CouponCardFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final TextView cardCount;

  @NonNull
  public final RecyclerView recyclerView;

  private CouponCardFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addImage, @NonNull TextView cardCount,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.cardCount = cardCount;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the inflated layout itself; the optional attach
    // happens by hand below, so bind never receives the parent.
    View root = inflater.inflate(R.layout.uupon_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponCardFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order is addImage, cardCount, recycler_view: if cardCount and recycler_view are both
    // missing, only cardCount is named.
    missingId: {
      id = R.id.addImage;
      // The declared type decides the cast, so a view of another class under addImage throws
      // ClassCastException rather than reaching the missing-id path.
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.cardCount;
      TextView cardCount = ViewBindings.findChildViewById(rootView, id);
      if (cardCount == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of the wrong class surfaces
      // here as ClassCastException.
      return new CouponCardFragmentBinding((ConstraintLayout) rootView, addImage, cardCount,
          recyclerView);
    }
    // Reached only through a break, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
