/*
 * Holds the title and value text views of the bbserviceorderdetail_item layout under a
 * LinearLayout root. Inflate builds the views, and bind checks that text_title and text_value
 * exist before returning the holder.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

public final class ServiceOrderDetailItemBinding {
  private final LinearLayout rootView;

  public final TextView titleText;

  public final TextView valueText;

  private ServiceOrderDetailItemBinding(LinearLayout rootView,
      TextView titleText, TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ServiceOrderDetailItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching lets it supply layout params, and attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bbserviceorderdetail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ServiceOrderDetailItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.text_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // This line is reached only when both IDs were found. If text_title is missing, the error
      // names it and text_value is never looked up.
      return new ServiceOrderDetailItemBinding((LinearLayout) rootView, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
