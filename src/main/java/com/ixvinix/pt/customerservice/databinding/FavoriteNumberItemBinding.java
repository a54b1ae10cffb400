/*
 * Resolves the six required children of the favoritenumber_item layout into final fields of a
 * typed holder. inflate creates the tree and defers to bind, which stops at the first id it cannot
 * find and throws with that id's resource name.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FavoriteNumberItemBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout center;

  public final ImageView checkBox;

  public final ImageView edit;

  public final TextView nickName;

  public final TextView title;

  public final TextView transactionItem;

  /**
   * Reached only from bind, once all six lookups have succeeded.
   */
  private FavoriteNumberItemBinding(ConstraintLayout rootView, LinearLayout center,
      ImageView checkBox, ImageView edit, TextView nickName, TextView title,
      TextView transactionItem) {
    this.rootView = rootView;
    this.center = center;
    this.checkBox = checkBox;
    this.edit = edit;
    this.nickName = nickName;
    this.title = title;
    this.transactionItem = transactionItem;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FavoriteNumberItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here so inflate returns the item's own root. When attachToParent is
    // true, that root is added to parent afterwards.
    View root = inflater.inflate(R.layout.favoritenumber_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FavoriteNumberItemBinding bind(View rootView) {
    int id;
    // Each null lookup breaks to the code after this block with id still set to the failing
    // lookup. Reaching the return means every view was found.
    missingId: {
      id = R.id.center;
      LinearLayout center = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.checkBox;
      ImageView checkBox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transactionItem;
      TextView transactionItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (transactionItem == null) {
        break missingId;
      }

      // Casting the given root to ConstraintLayout throws ClassCastException if the item root is
      // another type, even after all child lookups passed.
      return new FavoriteNumberItemBinding((ConstraintLayout) rootView, center, checkBox, edit,
          nickName, title, transactionItem);
    }
    // With center found but checkBox missing, id is R.id.checkBox at this point and the exception
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
