/*
 * Binds the lowest_price_item layout: a LinearLayout root with two nested layouts, a RecyclerView
 * and three TextViews. inflate builds the tree and passes its root to bind. bind resolves each of
 * the six children by id in turn and returns a holder only when all of them are present. Otherwise
 * it throws an exception naming the first missing id.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class LowestPriceItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final LinearLayout planLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textValue;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, once all six views are non-null.
   */
  private LowestPriceItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout detailLayout,
      @NonNull LinearLayout planLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView textTitle, @NonNull TextView textValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.planLayout = planLayout;
    this.recyclerView = recyclerView;
    this.textTitle = textTitle;
    this.textValue = textValue;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LowestPriceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent for layout params but not attached. The addView below
    // attaches it only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.lowest_price_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LowestPriceItemBinding.bind(root);
  }

  @NonNull
  public static LowestPriceItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path can name it.
    int id;
    missingId: {
      // Lookup order decides what is reported. With layout_detail present and layout_plan missing,
      // the sequence breaks at the second step and the message names layout_plan.
      id = R.id.layout_detail;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.layout_plan;
      LinearLayout planLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; other root types raise ClassCastException
      // here.
      return new LowestPriceItemBinding((LinearLayout) rootView, detailLayout, planLayout,
          recyclerView, textTitle, textValue, title);
    }
    ;
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
