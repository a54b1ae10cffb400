/*
 * Wraps the cancel_digital_service_2 layout, whose root is a LinearLayout, with typed references
 * to a cancel button and two text views for a service's name and status. inflate creates the view
 * detached, adds it to the parent only when asked, and then hands it to bind. bind finds the three
 * children by id and returns the binding, or throws a NullPointerException naming the first
 * missing id.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class CancelServiceItemBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button cancelServiceBtn;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView serviceStatus;

  private CancelServiceItemBinding(@NonNull LinearLayout root, @NonNull Button cancelServiceBtn,
      @NonNull TextView serviceName, @NonNull TextView serviceStatus) {
    this.root = root;
    this.cancelServiceBtn = cancelServiceBtn;
    this.serviceName = serviceName;
    this.serviceStatus = serviceStatus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CancelServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent build LayoutParams while the add
    // happens separately on the next line. parent must therefore not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.cancel_digital_service_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelServiceItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a failure can name it
    int id;
    // The lookups go button, then name, then status. A null from any of them breaks out of the
    // block with id still set to that view's id. For example, a layout with no service_status gets
    // past the first two lookups and fails naming service_status.
    missingId: {
      id = R.id.cancel_service_btn;
      Button cancelServiceBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelServiceBtn == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_status;
      TextView serviceStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the three children were found, so a layout
      // with another root type fails here rather than in a lookup.
      return new CancelServiceItemBinding((LinearLayout) rootView, cancelServiceBtn, serviceName,
          serviceStatus);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
