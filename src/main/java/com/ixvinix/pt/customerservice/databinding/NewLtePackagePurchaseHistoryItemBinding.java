/*
 * Binds the new_lte_package_purchase_history_item layout, whose root is a LinearLayout, to a
 * holder with five TextViews: graybar plus the item's buy method, name, status and time. inflate
 * builds the tree and delegates to bind, which can also be called on an existing view. bind
 * resolves the five children in field order and throws at the first missing one, so every field of
 * a returned holder is non-null.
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

public final class NewLtePackagePurchaseHistoryItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * graybar is typed as TextView because bind casts the view with id graybar to that type.
   */
  @NonNull
  public final TextView graybar;

  @NonNull
  public final TextView itemBuyMethod;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemStatus;

  @NonNull
  public final TextView itemTime;

  private NewLtePackagePurchaseHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView graybar, @NonNull TextView itemBuyMethod, @NonNull TextView itemName,
      @NonNull TextView itemStatus, @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.graybar = graybar;
    this.itemBuyMethod = itemBuyMethod;
    this.itemName = itemName;
    this.itemStatus = itemStatus;
    this.itemTime = itemTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLtePackagePurchaseHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent by hand when attachToParent is true.
    // That branch needs a non-null parent.
    View root = inflater.inflate(R.layout.new_lte_package_purchase_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLtePackagePurchaseHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to that lookup's resource, so a failure leaves id naming the
    // missing view.
    missingId: {
      id = R.id.graybar;
      // A view with this id that is not a TextView fails with ClassCastException, not with the
      // missing-view message.
      TextView graybar = (TextView) ViewBindings.findChildViewById(rootView, R.id.graybar);
      if (graybar == null) {
        break missingId;
      }

      id = R.id.item_buy_method;
      TextView itemBuyMethod = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_buy_method);
      if (itemBuyMethod == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_name);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_status;
      TextView itemStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_status);
      if (itemStatus == null) {
        break missingId;
      }

      // item_time is checked last. Example: with the four earlier children present and item_time
      // absent, the exception below names item_time.
      id = R.id.item_time;
      TextView itemTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_time);
      if (itemTime == null) {
        break missingId;
      }

      // Constructed only after all five lookups return non-null.
      return new NewLtePackagePurchaseHistoryItemBinding((LinearLayout) rootView, graybar,
          itemBuyMethod, itemName, itemStatus, itemTime);
    }
    // getResourceName turns the numeric id into its resource name, which is appended to the fixed
    // prefix of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
