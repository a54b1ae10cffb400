/*
 * Inflates or wraps full_screen_ad_activity and holds typed references to an ad image, a card view
 * and four text views named button, close, content and title. Both inflate overloads pass the new
 * root to bind. bind searches six ids in a fixed order and throws with the resource name of the
 * first one missing. The ConstraintLayout root is returned by getRootView.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class FullScreenAdActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adImage;

  /**
   * Typed as TextView rather than Button; a view with this id that is not a TextView makes the
   * assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private FullScreenAdActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adImage,
      @NonNull TextView button, @NonNull CardView cardView, @NonNull TextView close,
      @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.button = button;
    this.cardView = cardView;
    this.close = close;
    this.content = content;
    this.title = title;
  }

  /**
   * There is no getRoot here; the ConstraintLayout root is reached only through this name.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FullScreenAdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenAdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the new root; addView below runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.full_screen_ad_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenAdActivityBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.adImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The four TextView arguments button, close, content and title must stay in constructor
      // order, since a swap would still compile.
      return new FullScreenAdActivityBinding((ConstraintLayout) rootView, adImage, button,
          cardView, close, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
