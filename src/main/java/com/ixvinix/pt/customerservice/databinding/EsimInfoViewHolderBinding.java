/*
 * Holds the four child views of the view_holder_esim_info layout under a ConstraintLayout root.
 * Inflate builds the views and bind checks all four IDs before returning the holder, throwing on
 * the first one absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public final class EsimInfoViewHolderBinding {
  private final ConstraintLayout rootView;

  /**
   * button is a LinearLayout, not a Button, and its label lives in the separate buttonText view,
   * so text is set through buttonText.
   */
  public final LinearLayout button;

  public final TextView buttonText;

  public final RecyclerView recyclerView;

  public final TextView title;

  private EsimInfoViewHolderBinding(ConstraintLayout rootView,
      LinearLayout button, TextView buttonText, RecyclerView recyclerView,
      TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.buttonText = buttonText;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EsimInfoViewHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root the parent's layout params, and
    // attaching by hand when asked keeps bind working on the layout root.
    View root = inflater.inflate(R.layout.view_holder_esim_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EsimInfoViewHolderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      LinearLayout button = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // title is looked up last, so it is reported as missing only when the other three IDs were
      // found.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EsimInfoViewHolderBinding((ConstraintLayout) rootView, button, buttonText,
          recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
