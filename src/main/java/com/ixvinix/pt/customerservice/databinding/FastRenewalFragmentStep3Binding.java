/*
 * Binds the fast_renewal_fragment_step3 layout to final references for two linear layouts, a
 * checked text view, a list view, a text view named next and the RelativeLayout root. inflate
 * builds the tree and forwards its root to bind, which finds each child by id and stores them
 * through the private constructor. Unlike the other fields, rootLayout is not looked up: bind
 * casts the root itself, so rootLayout and getRoot return one object. A missing child makes bind
 * throw a NullPointerException naming it.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixvinix.pt.customerservice.R;

public final class FastRenewalFragmentStep3Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLinear;

  @NonNull
  public final CheckedTextView checkRead;

  @NonNull
  public final ListView listV;

  @NonNull
  public final TextView next;

  /**
   * Always the same object as rootView; it is exposed publicly while rootView is reached through
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout topLinear;

  private FastRenewalFragmentStep3Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLinear, @NonNull CheckedTextView checkRead,
      @NonNull ListView listV, @NonNull TextView next, @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout topLinear) {
    this.rootView = rootView;
    this.bottomLinear = bottomLinear;
    this.checkRead = checkRead;
    this.listV = listV;
    this.next = next;
    this.rootLayout = rootLayout;
    this.topLinear = topLinear;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastRenewalFragmentStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated layout, which bind expects as its root.
    View root = inflater.inflate(R.layout.fast_renewal_fragment_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastRenewalFragmentStep3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run bottom_Linear, check_read, listV, next, top_Linear; the first one that returns
    // null is the only id reported.
    missingId: {
      id = R.id.bottom_Linear;
      LinearLayout bottomLinear = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinear == null) {
        break missingId;
      }

      id = R.id.check_read;
      CheckedTextView checkRead = ViewBindings.findChildViewById(rootView, id);
      if (checkRead == null) {
        break missingId;
      }

      id = R.id.listV;
      ListView listV = ViewBindings.findChildViewById(rootView, id);
      if (listV == null) {
        break missingId;
      }

      id = R.id.next;
      // Typed TextView here, so a widget under next must be a TextView or subclass, or the
      // assignment throws ClassCastException.
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // This step has no lookup and no break. A root that is not a RelativeLayout throws
      // ClassCastException here, before top_Linear is checked: a LinearLayout root also missing
      // top_Linear reports the cast failure, not the missing id.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.top_Linear;
      LinearLayout topLinear = ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      // The cast repeats the one above, so it cannot fail once execution reaches this line.
      return new FastRenewalFragmentStep3Binding((RelativeLayout) rootView, bottomLinear, checkRead,
          listV, next, rootLayout, topLinear);
    }
    // Reached only through a break; id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
