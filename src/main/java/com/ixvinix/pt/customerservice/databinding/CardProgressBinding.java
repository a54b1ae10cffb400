/*
 * Binds the R.layout.cardprogress_fragment tree: a LinearLayout root containing a TextView, a
 * CardView and a RecyclerView. inflate creates the tree and optionally attaches it to the parent,
 * then bind resolves the three children by id in a fixed order. If any child is missing, bind
 * throws NullPointerException carrying the resource name of the first one not found.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class CardProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noDataText;

  /**
   * This view is looked up under R.id.noDataLayout and cast to CardView; the cast throws
   * ClassCastException if that id belongs to another view type.
   */
  @NonNull
  public final CardView noDataCard;

  @NonNull
  public final RecyclerView recyclerView;

  private CardProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView noDataText,
      @NonNull CardView noDataCard, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noDataText = noDataText;
    this.noDataCard = noDataCard;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that inflate returns the layout root, and parent only
    // supplies layout params. attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.cardprogress_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardProgressBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run noData, noDataLayout, recyclerView; for example, if noDataLayout is absent,
    // noData has already been found and the exception names noDataLayout.
    missingId: {
      id = R.id.noData;
      TextView noDataText = (TextView) ViewBindings.findChildViewById(rootView, R.id.noData);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      CardView noDataCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.noDataLayout);
      if (noDataCard == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed; the root is cast to LinearLayout
      // here.
      return new CardProgressBinding((LinearLayout) rootView, noDataText, noDataCard, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
