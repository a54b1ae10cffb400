/*
 * Binds one new_multiple_login_manage_item row. bind finds a check TextView, a delete ImageView, a
 * line View and a number TextView under a ConstraintLayout root, and inflate creates the row
 * before calling bind. The root is exposed both through getRoot and as the public rootLayout
 * field, and both hold the same object.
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
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class NewMultipleLoginManageItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final View line;

  @NonNull
  public final TextView number;

  /**
   * This field is not looked up by id; bind assigns it the root itself, so it cannot be missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private NewMultipleLoginManageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkText, @NonNull ImageView deleteImage, @NonNull View line,
      @NonNull TextView number, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.checkText = checkText;
    this.deleteImage = deleteImage;
    this.line = line;
    this.number = number;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMultipleLoginManageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with a real parent gives the row layout params from that parent while leaving
    // it unattached. Passing true attaches it through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_multiple_login_manage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMultipleLoginManageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_text;
      TextView checkText = ViewBindings.findChildViewById(rootView, id);
      if (checkText == null) {
        break missingId;
      }

      id = R.id.delete_img;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // This cast comes after the four lookups, so a root of the wrong type is detected only once
      // every child was found. It then throws ClassCastException rather than the missing-view
      // exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new NewMultipleLoginManageItemBinding((ConstraintLayout) rootView, checkText,
          deleteImage, line, number, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
