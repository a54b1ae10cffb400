/*
 * Holds the two text views of the lowest_price_detail_item layout. inflate creates the tree and
 * adds it to the parent only on request. bind then finds text_title and text_value and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

public final class LowestPriceDetailItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field names drop the text_ prefix of their ids: text_title is stored as title and
   * text_value as value.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private LowestPriceDetailItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LowestPriceDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the item's own root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.lowest_price_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LowestPriceDetailItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.text_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_value);
      if (value == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException.
      return new LowestPriceDetailItemBinding((RelativeLayout) rootView, title, value);
    }
    // Reached only after a break, when id names whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
