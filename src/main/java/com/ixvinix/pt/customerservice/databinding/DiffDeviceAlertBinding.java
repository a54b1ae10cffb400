/*
 * Holds typed references to the diffdevice_alert layout's two buttons and its message text, all
 * under a ConstraintLayout root. Both inflate overloads end in bind, which resolves each id in
 * turn and stops at the first missing one.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class DiffDeviceAlertBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button removeAccountButton;

  private DiffDeviceAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView message, @NonNull Button removeAccountButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.message = message;
    this.removeAccountButton = removeAccountButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiffDeviceAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a container and
    // stays detached, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiffDeviceAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diffdevice_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiffDeviceAlertBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a lookup returns null and break leaves the block, id
    // still names the missing view. For example, if cancel is found but R.id.msg is absent, id
    // equals R.id.msg at the break and the exception carries msg's resource name.
    missingId: {
      id = R.id.cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.revmove_account_bt;
      Button removeAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAccountButton == null) {
        break missingId;
      }

      return new DiffDeviceAlertBinding((ConstraintLayout) rootView, cancelButton, message,
          removeAccountButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
