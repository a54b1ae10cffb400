/*
 * Binds the two views of the ltepackagemonthcontent_item layout, a TextView and a plain View,
 * under a ConstraintLayout root. inflate passes the built tree to bind, which either returns the
 * binding or throws naming the first missing ID.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class LtePackageMonthContentItemBinding {

   public final View lineView;

   private final ConstraintLayout rootView;

   public final TextView textValue;

   private LtePackageMonthContentItemBinding(ConstraintLayout rootView, TextView textValue, View lineView) {
      this.rootView = rootView;
      this.textValue = textValue;
      this.lineView = lineView;
   }

   /**
    * If text_value is missing, view_line is never looked up and the error names text_value.
    * Otherwise a missing view_line is the one named.
    */
   public static LtePackageMonthContentItemBinding bind(View rootView) {
      int id = R.id.text_value;
      TextView textValue = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (textValue != null) {
         id = R.id.view_line;
         View lineView = ViewBindings.findChildViewById(rootView, id);
         if (lineView != null) {
            return new LtePackageMonthContentItemBinding((ConstraintLayout)rootView, textValue, lineView);
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static LtePackageMonthContentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent only supplies layout params; addView below needs a non-null parent when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.ltepackagemonthcontent_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Returns the same ConstraintLayout that bind received; in this class the accessor is
    * getRootView, not getRoot.
    */
   public ConstraintLayout getRootView() {
      return this.rootView;
   }
}
