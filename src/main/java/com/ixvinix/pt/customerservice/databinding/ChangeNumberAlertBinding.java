/*
 * Binds the changenumber_alert layout, a ConstraintLayout root holding a msg text view and a sure
 * button, to a holder with typed fields. Both inflate overloads end in bind. bind looks the two
 * children up in order and throws as soon as one is missing, so any instance it returns has both
 * views.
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

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class ChangeNumberAlertBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final Button sure;

  private ChangeNumberAlertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView msg,
      @NonNull Button sure) {
    this.rootView = rootView;
    this.msg = msg;
    this.sure = sure;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeNumberAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeNumberAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps the parent's layout parameters while
    // leaving attachment to the caller. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.changenumber_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeNumberAlertBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, if that lookup returns null, id names the missing
    // view.
    int id;
    missingId: {
      id = R.id.msg;
      TextView msg = (TextView) ViewBindings.findChildViewById(rootView, R.id.msg);
      if (msg == null) {
        break missingId;
      }

      id = R.id.sure;
      Button sure = (Button) ViewBindings.findChildViewById(rootView, R.id.sure);
      if (sure == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of another type raises
      // ClassCastException instead of the missing-view error.
      return new ChangeNumberAlertBinding((ConstraintLayout) rootView, msg, sure);
    }
    // Example: if msg is found but sure is absent, id still holds R.id.sure here, and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
