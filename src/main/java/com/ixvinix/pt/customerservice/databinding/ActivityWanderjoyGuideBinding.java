/*
 * Inflates or wraps the activity_wanderjoy_guide layout and holds typed references to its toolbar,
 * back-key image and frame layout. Both inflate overloads end in bind. bind looks up each child by
 * id in a fixed order and builds the object only when all three are found; otherwise it throws
 * with the resource name of the first id it could not find.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ixvinix.pt.customerservice.R;

/**
 * Typed references to the views of activity_wanderjoy_guide. Its root is a LinearLayout, so
 * getRoot returns that type.
 */
public final class ActivityWanderjoyGuideBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found below the root under the id custom_Layout, with the capital L as written.
   */
  @NonNull
  public final FrameLayout customLayout;

  @NonNull
  public final ImageView imageBackkey;

  @NonNull
  public final Toolbar toolbar;

  private ActivityWanderjoyGuideBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout customLayout, @NonNull ImageView imageBackkey,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.customLayout = customLayout;
    this.imageBackkey = imageBackkey;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWanderjoyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWanderjoyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the result is always the new root; parent, if given,
    // still lets the inflater build layout params. A true attachToParent needs a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_wanderjoy_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWanderjoyGuideBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // Example: if custom_Layout is found but image_backkey is not, id still holds
    // R.id.image_backkey at the break, so the exception names that id and toolbar is never
    // searched.
    missingId: {
      id = R.id.custom_Layout;
      FrameLayout customLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.image_backkey;
      ImageView imageBackkey = ViewBindings.findChildViewById(rootView, id);
      if (imageBackkey == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed in is a LinearLayout.
      return new ActivityWanderjoyGuideBinding((LinearLayout) rootView, customLayout, imageBackkey,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
