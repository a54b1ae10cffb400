/*
 * Binds the three children of a ConstraintLayout row inflated from
 * R.layout.new_dashboard_mutilogin_item: one image and two text views. inflate builds the tree and
 * passes it to bind, which resolves each view by ID in turn and builds the binding only when all
 * three are present.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class DashboardMutiloginItemBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView checkImage;
   @NonNull
   public final TextView checkText;
   @NonNull
   public final TextView dashboardNumberText;

   private DashboardMutiloginItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkImage, @NonNull TextView checkText, @NonNull TextView dashboardNumberText) {
      this.rootView = rootView;
      this.checkImage = checkImage;
      this.checkText = checkText;
      this.dashboardNumberText = dashboardNumberText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static DashboardMutiloginItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.new_dashboard_mutilogin_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static DashboardMutiloginItemBinding bind(@NonNull View rootView) {
      int id = R.id.check_img;
      ImageView checkImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (checkImage != null) {
         id = R.id.check_text;
         TextView checkText = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (checkText != null) {
            id = R.id.dashboard_number;
            TextView dashboardNumberText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (dashboardNumberText != null) {
               return new DashboardMutiloginItemBinding((ConstraintLayout)rootView, checkImage, checkText, dashboardNumberText);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
