/*
 * Binds the dcb_recycler_section_header layout, a LinearLayout with two text views, to typed
 * fields. inflate creates the tree and optionally attaches it to the parent. bind then looks up
 * the right-hand text and the section text in that order. It returns a binding only when both
 * exist, and otherwise throws with the name of the first missing ID.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class DcbRecyclerSectionHeaderBinding {
  private final LinearLayout rootView;

  public final TextView rightText;

  public final TextView sectionText;

  private DcbRecyclerSectionHeaderBinding(LinearLayout rootView, TextView rightText,
      TextView sectionText) {
    this.rootView = rootView;
    this.rightText = rightText;
    this.sectionText = sectionText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DcbRecyclerSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the parent still provides layout parameters; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dcb_recycler_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DcbRecyclerSectionHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.list_item_section_right_text;
      TextView rightText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.list_item_section_text;
      TextView sectionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another class fails with ClassCastException
      // rather than the missing-view message.
      return new DcbRecyclerSectionHeaderBinding((LinearLayout) rootView, rightText, sectionText);
    }
    // id still holds the ID whose lookup failed, for example list_item_section_text when only the
    // right text was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
