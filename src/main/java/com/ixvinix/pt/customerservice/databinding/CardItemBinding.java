/*
 * Wraps the view tree inflated from R.layout.twmcard_item. inflate builds the tree and hands its
 * root to bind, which finds the two TextView children and returns an object holding them with the
 * LinearLayout root. A returned object always has both fields filled, because bind throws when
 * either child is missing.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class CardItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private CardItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textContent,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attachment it would return the parent
    // instead of the new root, and bind needs the new root. A non-null parent still supplies
    // layout parameters for the root. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.twmcard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, and that
      // failure skips the missing-ID message below.
      return new CardItemBinding((LinearLayout) rootView, textContent, textTitle);
    }
    // id still holds the lookup that failed. If text_content is found and text_title is absent,
    // the message names text_title in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
