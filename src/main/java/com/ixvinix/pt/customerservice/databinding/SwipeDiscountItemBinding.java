/*
 * Binds the swipediscountitem layout, whose root is a LinearLayout, to a holder with a CardView
 * and an ImageView. inflate creates the tree and hands it to bind, which can also be called on an
 * existing view. bind looks up cardView and then image, and throws a NullPointerException naming
 * the first one missing.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class SwipeDiscountItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  private SwipeDiscountItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeDiscountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching is done by hand
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.swipediscountitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeDiscountItemBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress so a failure can be reported by name.
    missingId: {
      id = R.id.cardView;
      // The view with id cardView must be a CardView. Any other type causes ClassCastException
      // rather than the missing-view error.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      // Both children are non-null here, and the root is cast to LinearLayout for getRoot.
      return new SwipeDiscountItemBinding((LinearLayout) rootView, cardView, image);
    }
    // Example: if cardView is found but image is absent, id holds R.id.image and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
