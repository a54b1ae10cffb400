/*
 * Inflates or wraps nofinish_alertlayout and holds its close and continueSetting buttons and a msg
 * text view. Both inflate overloads end in bind. bind needs all three ids below the
 * ConstraintLayout root and throws with the resource name of the first id it cannot find.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public final class NoFinishAlertBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button close;

  /**
   * Looked up under the id continue_Setting, with its underscore and capital S, while the field is
   * named continueSetting.
   */
  @NonNull
  public final Button continueSetting;

  @NonNull
  public final TextView msg;

  private NoFinishAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Button close,
      @NonNull Button continueSetting, @NonNull TextView msg) {
    this.rootView = rootView;
    this.close = close;
    this.continueSetting = continueSetting;
    this.msg = msg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoFinishAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoFinishAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the new root; addView below runs only
    // for a true attachToParent and then requires a non-null parent.
    View root = inflater.inflate(R.layout.nofinish_alertlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoFinishAlertBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continue_Setting;
      Button continueSetting = ViewBindings.findChildViewById(rootView, id);
      if (continueSetting == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // Throws ClassCastException unless the view passed to bind is a ConstraintLayout.
      return new NoFinishAlertBinding((ConstraintLayout) rootView, close, continueSetting, msg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
