/*
 * Holds typed references to the seven views of the accountdeletionsuccess_fragment layout, whose
 * root is a ConstraintLayout. inflate builds the view tree and hands it to bind. bind looks up
 * each child by ID in a fixed order and either returns a binding with every field set or throws
 * naming the first missing ID. Callers then reach the views through the public fields and place
 * getRoot into their own hierarchy.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class AccountDeletionSuccessFragmentBinding {

   public final Button completeButton;

   public final TextView detailText;

   public final ImageView image;

   /**
    * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
    * cast to ConstraintLayout.
    */
   private final ConstraintLayout rootView;

   public final TextView serviceName;

   public final TextView serviceTitle;

   public final TextView graybar;

   public final TextView summaryText;

   private AccountDeletionSuccessFragmentBinding(ConstraintLayout rootView, Button completeButton, ImageView image, TextView graybar, TextView serviceName, TextView serviceTitle, TextView detailText, TextView summaryText) {
      this.rootView = rootView;
      this.completeButton = completeButton;
      this.image = image;
      this.graybar = graybar;
      this.serviceName = serviceName;
      this.serviceTitle = serviceTitle;
      this.detailText = detailText;
      this.summaryText = summaryText;
   }

   /**
    * Each lookup runs only if the previous one succeeded, so when control falls through, id holds
    * the ID of the first view not found. For example, if complete_btn and imageView9 exist but
    * phone_bill_graybar_1 does not, the exception names phone_bill_graybar_1 and the later IDs are
    * never searched.
    */
   public static AccountDeletionSuccessFragmentBinding bind(View rootView) {
      int id = R.id.complete_btn;
      Button completeButton = (Button)ViewBindings.findChildViewById(rootView, id);
      if (completeButton != null) {
         id = R.id.imageView9;
         ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (image != null) {
            id = R.id.phone_bill_graybar_1;
            TextView graybar = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (graybar != null) {
               id = R.id.service_name;
               TextView serviceName = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (serviceName != null) {
                  id = R.id.service_title;
                  TextView serviceTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (serviceTitle != null) {
                     id = R.id.textView104;
                     TextView detailText = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (detailText != null) {
                        id = R.id.textView98;
                        TextView summaryText = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (summaryText != null) {
                           // The cast throws ClassCastException if the layout's top view is not a
                           // ConstraintLayout.
                           return new AccountDeletionSuccessFragmentBinding((ConstraintLayout)rootView, completeButton, image, graybar, serviceName, serviceTitle, detailText, summaryText);
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName gives the full package:type/entry name, so the message points at the exact
      // view ID that was missing.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static AccountDeletionSuccessFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToParent false lets the inflater build the root's layout params
      // from parent without adding it. That way bind always receives the inflated root itself.
      // parent must be non-null when attachToParent is true, because addView is called on it.
      View root = inflater.inflate(R.layout.accountdeletionsuccess_fragment, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
