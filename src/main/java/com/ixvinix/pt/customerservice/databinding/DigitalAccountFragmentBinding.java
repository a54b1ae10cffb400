/*
 * Binds the three required views of the digitalaccount_fragment layout, whose root is a
 * LinearLayout: noData, the CardView noDataLayout and recyclerView. inflate builds the tree and
 * passes its root to bind. bind either finds all three children and builds the instance, or throws
 * naming the first id it could not find.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class DigitalAccountFragmentBinding {
  private final LinearLayout rootView;

  public final TextView noData;

  public final CardView noDataLayout;

  public final RecyclerView recyclerView;

  private DigitalAccountFragmentBinding(LinearLayout rootView, TextView noData,
      CardView noDataLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noData = noData;
    this.noDataLayout = noDataLayout;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks noData, noDataLayout and recyclerView in that order. The generic lookup also throws
   * ClassCastException at the assignment when an id belongs to a view of another class.
   */
  public static DigitalAccountFragmentBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.noData;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      CardView noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast fails unless the view passed in is this layout's LinearLayout root.
      return new DigitalAccountFragmentBinding((LinearLayout) rootView, noData, noDataLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DigitalAccountFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root for bind. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.digitalaccount_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
