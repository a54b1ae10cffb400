/*
 * Holds typed references to the views of the cardrights_fragment layout: two Buttons, a
 * LinearLayout and a RecyclerView under a RelativeLayout root. inflate creates the layout and
 * passes its root to bind. bind looks up the four children one after another and builds the holder
 * only when every lookup succeeds. Callers then use the public fields and getRoot instead of
 * searching the view tree again.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class CardRightsFragmentBinding {
  private final RelativeLayout rootView;

  public final Button cardApplicationProgressButton;

  public final Button cardApplyNowButton;

  public final LinearLayout btLayout;

  public final RecyclerView recyclerView;

  private CardRightsFragmentBinding(RelativeLayout rootView,
      Button cardApplicationProgressButton, Button cardApplyNowButton,
      LinearLayout btLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardApplicationProgressButton = cardApplicationProgressButton;
    this.cardApplyNowButton = cardApplyNowButton;
    this.btLayout = btLayout;
    this.recyclerView = recyclerView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CardRightsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardrights_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardRightsFragmentBinding bind(View rootView) {
    // i is overwritten before each lookup, so after a failed check it holds exactly the id that
    // was missing, and lookups stop at the first miss.
    int i = R.id.Card_application_progress;
    Button cardApplicationProgressButton = ViewBindings.findChildViewById(rootView, i);
    if (cardApplicationProgressButton != null) {
      i = R.id.Card_Apply_now;
      Button cardApplyNowButton = ViewBindings.findChildViewById(rootView, i);
      if (cardApplyNowButton != null) {
        i = R.id.btLayout;
        LinearLayout btLayout = ViewBindings.findChildViewById(rootView, i);
        if (btLayout != null) {
          i = R.id.recyclerView;
          RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, i);
          if (recyclerView != null) {
            return new CardRightsFragmentBinding((RelativeLayout) rootView,
                cardApplicationProgressButton, cardApplyNowButton, btLayout, recyclerView);
          }
        }
      }
    }
    // For example, if both Buttons are found but btLayout is not, i equals R.id.btLayout and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
