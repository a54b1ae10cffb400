/*
 * Binds update_4g_reminder_item, a LinearLayout root with two text views, order and
 * purchaseReminder. inflate makes the view detached, adds it to parent only when attachToParent is
 * true, and then calls bind. bind finds order first, then purchase_reminder, and on the first null
 * throws a NullPointerException carrying that id's resource name.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class ReminderItemBinding2 {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView order;

  @NonNull
  public final TextView purchaseReminder;

  private ReminderItemBinding2(@NonNull LinearLayout root, @NonNull TextView order,
      @NonNull TextView purchaseReminder) {
    this.root = root;
    this.order = order;
    this.purchaseReminder = purchaseReminder;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReminderItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply LayoutParams for the root. parent must be
    // non-null when attachToParent is true, because addView follows.
    View root = inflater.inflate(R.layout.update_4g_reminder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderItemBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view so a failure can name it
    int id;
    // If both children are missing, the exception names order, since the purchase_reminder lookup
    // is never reached.
    missingId: {
      id = R.id.order;
      TextView order = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.purchase_reminder;
      TextView purchaseReminder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseReminder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both text views were found.
      return new ReminderItemBinding2((LinearLayout) rootView, order, purchaseReminder);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
