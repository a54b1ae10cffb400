/*
 * Wraps the view_holder_active_service_header layout so callers reach its root and two text views
 * without repeated lookups. inflate builds the view tree and hands its root to bind. bind either
 * resolves both children and returns a binding whose final fields stay fixed, or throws naming the
 * first view it could not find.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class ActiveServiceHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  private ActiveServiceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveServiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, while a
    // non-null parent still supplies layout params; attaching by hand afterwards means bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.view_holder_active_service_header, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveServiceHeaderBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.status;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, R.id.status);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new ActiveServiceHeaderBinding((ConstraintLayout) rootView, statusText, titleText);
    }
    // Reached only through a break, so id holds the last ID tried: if status is found but title is
    // not, id is R.id.title and getResourceName yields a name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
