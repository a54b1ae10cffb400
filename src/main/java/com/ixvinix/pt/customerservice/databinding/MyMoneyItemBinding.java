/*
 * Holds typed references to the views of R.layout.mymoneyitem: a LinearLayout root containing a
 * CardView and an ImageView. inflate creates the tree and always ends in bind. bind finds both
 * children, or fails with an exception naming the first ID it cannot find, so a returned object
 * has every field filled.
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
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class MyMoneyItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  private MyMoneyItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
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
  public static MyMoneyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, if asked for, is done by addView below rather than by the inflater, so that bind
    // receives the new root and not the parent.
    View root = inflater.inflate(R.layout.mymoneyitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyMoneyItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.cardView;
      // findChildViewById searches the children of rootView, and the assignment casts the result
      // to CardView. An element with this ID but another view type throws ClassCastException
      // instead of reaching the missing-ID path.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new MyMoneyItemBinding((LinearLayout) rootView, cardView, image);
    }
    // Reached only through a break. The message carries the resource name of whichever ID was
    // assigned last, cardView or image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
