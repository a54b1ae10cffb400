/*
 * Gives typed access to two images and a text view in the roaming_application_step3_1 layout,
 * whose root must be a RelativeLayout. It also exposes the root a second time as container. bind
 * is declared before inflate but is still the end of the inflate path. Only the three-argument
 * inflate is offered.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class RoamingApplicationStep31Binding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout object as rootView, set from the root in bind rather than found
   * by ID.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView imageV;

  @NonNull
  public final ImageView imageV2;

  @NonNull
  public final TextView sure;

  private RoamingApplicationStep31Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView imageV, @NonNull ImageView imageV2,
      @NonNull TextView sure) {
    this.rootView = rootView;
    this.container = container;
    this.imageV = imageV;
    this.imageV2 = imageV2;
    this.sure = sure;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoamingApplicationStep31Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both image lookups happen before container is assigned, so a missing image is reported
      // before the root is cast.
      id = R.id.imageV;
      ImageView imageV = ViewBindings.findChildViewById(rootView, id);
      if (imageV == null) {
        break missingId;
      }

      id = R.id.imageV2;
      ImageView imageV2 = ViewBindings.findChildViewById(rootView, id);
      if (imageV2 == null) {
        break missingId;
      }

      // The root layout itself serves as the container.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // rootView and container receive the same object, so getRoot() and the container field
      // always refer to one view.
      return new RoamingApplicationStep31Binding((RelativeLayout) rootView, container, imageV,
          imageV2, sure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoamingApplicationStep31Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off so inflate returns the root; adding it to parent is left to the following
    // lines.
    View root = inflater.inflate(R.layout.roaming_application_step3_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
