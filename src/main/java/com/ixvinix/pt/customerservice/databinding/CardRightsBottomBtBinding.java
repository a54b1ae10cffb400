/*
 * Binds card_rights_bottom_bt's single required view, open_bt. inflate inflates the layout,
 * optionally adds it to a parent, then calls bind. bind returns the binding or throws a
 * NullPointerException naming open_bt when it is absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

/**
 * Binds card_rights_bottom_bt, the footer button row under the card benefit banners.
 */
public final class CardRightsBottomBtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button openBt;

  /**
   * Private; bind creates the only instances.
   */
  private CardRightsBottomBtBinding(@NonNull LinearLayout rootView, @NonNull Button openBt) {
    this.rootView = rootView;
    this.openBt = openBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRightsBottomBtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRightsBottomBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below does the attaching, so attachToParent = true needs a non-null parent.
    View root = inflater.inflate(R.layout.card_rights_bottom_bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRightsBottomBtBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // With only one lookup, the error can only ever name open_bt.
    missingId: {
      id = R.id.open_bt;
      Button openBt = ViewBindings.findChildViewById(rootView, id);
      if (openBt == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new CardRightsBottomBtBinding((LinearLayout) rootView, openBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
