/*
 * Binds the contractprom_item layout. inflate builds the view tree and hands its root to bind.
 * bind finds the two required TextViews by id and stores them with the root in final fields, or
 * throws an exception naming the first id it could not find.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class ContractPromItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView notice;

  private ContractPromItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDescription,
      @NonNull TextView notice) {
    this.rootView = rootView;
    this.itemDescription = itemDescription;
    this.notice = notice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractPromItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root; with true it would return
    // parent, and bind would get the wrong view. parent is still passed so the root gets layout
    // params from it. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.contractprom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractPromItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_dscr;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      return new ContractPromItemBinding((LinearLayout) rootView, itemDescription, notice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
