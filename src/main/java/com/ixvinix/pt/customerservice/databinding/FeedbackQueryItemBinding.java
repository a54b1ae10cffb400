/*
 * Wraps an inflated feedbackqueryitem layout: a LinearLayout root that holds one required
 * ImageView. inflate builds the view tree and hands its root to bind. bind can also be called
 * directly on an existing view. It looks up the image child and either returns the holder or
 * throws an exception that names the missing id.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class FeedbackQueryItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  private FeedbackQueryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackQueryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so parent can supply layout params;
    // it is then attached explicitly. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.feedbackqueryitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FeedbackQueryItemBinding.bind(root);
  }

  @NonNull
  public static FeedbackQueryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; any other root type raises ClassCastException
      // here.
      return new FeedbackQueryItemBinding((LinearLayout) rootView, image);
    }
    ;
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
