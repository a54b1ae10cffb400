/*
 * Binds the mc_viewpager_item layout, whose root is a LinearLayout, to a holder with an image, a
 * title text and a content text. inflate builds the tree and passes it to bind, and callers with
 * an existing view can call bind directly. bind resolves image, text_content and text_title in
 * that order and throws on the first one missing, so a returned holder always has all three.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class McViewPagerItemBinding {
  /**
   * Exposed through getRoot and set from the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private McViewPagerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView textContent, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.image = image;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McViewPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout parameters without attaching. The manual
    // addView below then runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.mc_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McViewPagerItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the exception below can name the missing child.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_content;
      // text_content is resolved before text_title. If both are missing, the error names
      // text_content, because the block exits at the first failure.
      TextView textContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_content);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title);
      if (textTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed. A root of another type
      // fails here with ClassCastException.
      return new McViewPagerItemBinding((LinearLayout) rootView, image, textContent, textTitle);
    }
    // Turns the recorded id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
