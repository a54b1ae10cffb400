/*
 * Binds new_fragment_contract_offer, whose LinearLayout root holds a RecyclerView, a
 * ConstraintLayout and two text views. inflate creates the tree detached, attaches it if
 * requested, then passes the root to bind. bind resolves all four children in a fixed order and
 * throws naming the first one absent. The two text views come from generic IDs, so the field names
 * are the only place their roles are stated.
 */
package com.ixvinix.pt.customerservice.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public final class NewContractOfferBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contractOfferList;

  @NonNull
  public final ConstraintLayout contractRateLayout;

  @NonNull
  public final TextView contractTitleText;

  @NonNull
  public final TextView contractNoteText;

  private NewContractOfferBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contractOfferList, @NonNull ConstraintLayout contractRateLayout,
      @NonNull TextView contractTitleText, @NonNull TextView contractNoteText) {
    this.rootView = rootView;
    this.contractOfferList = contractOfferList;
    this.contractRateLayout = contractRateLayout;
    this.contractTitleText = contractTitleText;
    this.contractNoteText = contractNoteText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewContractOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root and not the parent; a non-null parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.new_fragment_contract_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewContractOfferBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.contract_offer_list;
      // A view under contract_offer_list that is not a RecyclerView makes this cast throw
      // ClassCastException rather than the missing-view exception.
      RecyclerView contractOfferList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.contract_offer_list);
      if (contractOfferList == null) {
        break missingId;
      }

      id = R.id.contract_rate_layout;
      ConstraintLayout contractRateLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.contract_rate_layout);
      if (contractRateLayout == null) {
        break missingId;
      }

      // The pairing of ID textView102 with contractTitleText exists only here, so changing which
      // layout view carries that ID changes what the field refers to.
      id = R.id.textView102;
      TextView contractTitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView102);
      if (contractTitleText == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView contractNoteText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView35);
      if (contractNoteText == null) {
        break missingId;
      }

      // The two TextViews go in as title then note, matching the constructor; being the same type,
      // a swapped pair would compile.
      return new NewContractOfferBinding((LinearLayout) rootView, contractOfferList,
          contractRateLayout, contractTitleText, contractNoteText);
    }
    // If everything but textView35 is found, id is R.id.textView35 and the exception names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
