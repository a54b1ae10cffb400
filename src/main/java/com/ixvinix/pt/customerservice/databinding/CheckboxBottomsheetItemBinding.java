/*
 * Binds a view tree inflated from checkbox_bottomsheet_item to typed fields. inflate builds the
 * tree, may attach it to a parent, then hands it to bind. bind looks up an ImageView and a
 * TextView by id under the RelativeLayout root. Instances come only from these two static methods,
 * so every instance holds non-null references to all three views.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class CheckboxBottomsheetItemBinding {
  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final TextView textContent;

  @NonNull
  private final RelativeLayout root;

  private CheckboxBottomsheetItemBinding(@NonNull RelativeLayout root, @NonNull ImageView imageCheck,
      @NonNull TextView textContent) {
    this.root = root;
    this.imageCheck = imageCheck;
    this.textContent = textContent;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckboxBottomsheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps the returned view as the inflated root itself,
    // while parent still supplies layout params. With attachToParent true, parent must not be null
    // or addView throws.
    View root = inflater.inflate(R.layout.checkbox_bottomsheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxBottomsheetItemBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.image_check;
      ImageView imageCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new CheckboxBottomsheetItemBinding((RelativeLayout) rootView, imageCheck, textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
