/*
 * Binds the roaming_deal_vertical_item layout, whose root is a CardView holding a single required
 * ImageView found under id imageView. inflate loads it unattached, optionally adds it to the
 * parent, and calls bind. bind returns the holder, or throws a NullPointerException naming
 * imageView when that child is absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class RoamingDealVerticalItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  private RoamingDealVerticalItemBinding(@NonNull CardView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingDealVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the CardView itself, which the cast in bind
    // requires.
    View root = inflater.inflate(R.layout.roaming_deal_vertical_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoamingDealVerticalItemBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type fails this cast with a
      // ClassCastException.
      return new RoamingDealVerticalItemBinding((CardView) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
