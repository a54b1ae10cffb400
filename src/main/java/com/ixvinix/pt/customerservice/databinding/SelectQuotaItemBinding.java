/*
 * Binds a LinearLayout item view that holds an ImageView and a TextView. inflate inflates the item
 * unattached, adds it to parent only if asked, and passes it to bind. bind looks up both children
 * and throws a NullPointerException naming the first id it cannot find.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class SelectQuotaItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final TextView textMoney;

  private SelectQuotaItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgStatus,
      @NonNull TextView textMoney) {
    this.rootView = rootView;
    this.imgStatus = imgStatus;
    this.textMoney = textMoney;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectQuotaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item's own root for bind; when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.select_quota_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectQuotaItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // img_status is checked first, so when both views are missing the message names this one.
      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.text_money;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      // Built only when both views exist, and the root must be a LinearLayout for this cast.
      return new SelectQuotaItemBinding((LinearLayout) rootView, imgStatus, textMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
