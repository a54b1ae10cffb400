/*
 * Holds typed references to the financial_non_active_item layout: the active, msg and name
 * TextViews, an icon ImageView and a name_layout LinearLayout under a ConstraintLayout root.
 * inflate creates the layout and passes its root to bind. bind looks up the five children in that
 * order and returns a holder only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first id it did not find.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FinancialNonActiveItemBinding {
  /**
   * This is the same view that bind received; getRoot returns it so callers can attach or display
   * the whole item.
   */
  private final ConstraintLayout rootView;

  public final TextView active;

  public final ImageView icon;

  public final TextView msg;

  public final TextView name;

  public final LinearLayout nameLayout;

  private FinancialNonActiveItemBinding(ConstraintLayout rootView,
      TextView active, ImageView icon, TextView msg,
      TextView name, LinearLayout nameLayout) {
    this.rootView = rootView;
    this.active = active;
    this.icon = icon;
    this.msg = msg;
    this.name = name;
    this.nameLayout = nameLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FinancialNonActiveItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.financial_non_active_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, with a root whose msg child is absent, active and icon resolve, i becomes
   * R.id.msg, the name and name_layout lookups are skipped, and the exception reports msg.
   */
  public static FinancialNonActiveItemBinding bind(View rootView) {
    int i = R.id.active;
    TextView active = ViewBindings.findChildViewById(rootView, i);
    if (active != null) {
      i = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, i);
      if (icon != null) {
        i = R.id.msg;
        TextView msg = ViewBindings.findChildViewById(rootView, i);
        if (msg != null) {
          i = R.id.name;
          TextView name = ViewBindings.findChildViewById(rootView, i);
          if (name != null) {
            i = R.id.name_layout;
            LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, i);
            if (nameLayout != null) {
              return new FinancialNonActiveItemBinding((ConstraintLayout) rootView, active, icon,
                  msg, name, nameLayout);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
