/*
 * Binds the fragment_application_received layout, a ConstraintLayout root, to a holder with its
 * button, message, result and success_image views. inflate creates the view tree and passes it to
 * bind, and callers that already have a view call bind directly. bind checks the four children one
 * at a time in field order and stops at the first one missing, so a returned holder has all four
 * non-null.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentApplicationReceivedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView result;

  @NonNull
  public final ImageView successImage;

  private FragmentApplicationReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull TextView message, @NonNull TextView result,
      @NonNull ImageView successImage) {
    this.rootView = rootView;
    this.button = button;
    this.message = message;
    this.result = result;
    this.successImage = successImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplicationReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. The view is attached by hand below when
    // requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_application_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplicationReceivedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so the error path can name exactly which child was not
    // found.
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = (TextView) ViewBindings.findChildViewById(rootView, R.id.result);
      if (result == null) {
        break missingId;
      }

      // Example: if button, message and result are present but success_image is not, the block
      // exits here and the exception names success_image.
      id = R.id.success_image;
      ImageView successImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.success_image);
      if (successImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has succeeded. A root of
      // another type causes ClassCastException.
      return new FragmentApplicationReceivedBinding((ConstraintLayout) rootView, button, message,
          result, successImage);
    }
    // The message joins the fixed prefix with the resource name of the last id recorded in the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
