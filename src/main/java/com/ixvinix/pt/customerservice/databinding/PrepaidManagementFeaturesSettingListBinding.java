/*
 * Binds the five children of the prepaid_management_features_settinglist layout under a
 * LinearLayout root, including a MyListView found by the listV ID. inflate builds the tree and
 * calls bind. bind checks the IDs in sequence and either returns a binding with every field set or
 * throws naming the first absent ID.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.MyListView;

import androidx.viewbinding.ViewBindings;

public final class PrepaidManagementFeaturesSettingListBinding {

   public final LinearLayout infoTitle;

   /**
    * A plain View, so bind applies no cast to it.
    */
   public final View lineView;

   public final MyListView listView;

   public final TextView phoneNumber;

   private final LinearLayout rootView;

   public final TextView subTitle;

   private PrepaidManagementFeaturesSettingListBinding(LinearLayout rootView, LinearLayout infoTitle, View lineView, MyListView listView, TextView phoneNumber, TextView subTitle) {
      this.rootView = rootView;
      this.infoTitle = infoTitle;
      this.lineView = lineView;
      this.listView = listView;
      this.phoneNumber = phoneNumber;
      this.subTitle = subTitle;
   }

   /**
    * Lookups run info_title, line_View, listV, phone_Number, sub_title in that order. For example,
    * if line_View is missing, id still equals line_View when the throw runs, and listV is never
    * searched.
    */
   public static PrepaidManagementFeaturesSettingListBinding bind(View rootView) {
      int id = R.id.info_title;
      LinearLayout infoTitle = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (infoTitle != null) {
         id = R.id.line_View;
         View lineView = ViewBindings.findChildViewById(rootView, id);
         if (lineView != null) {
            id = R.id.listV;
            // The cast requires the view under listV to be a MyListView or a subclass; otherwise
            // ClassCastException is thrown instead of the missing-view error.
            MyListView listView = (MyListView)ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
               id = R.id.phone_Number;
               TextView phoneNumber = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (phoneNumber != null) {
                  id = R.id.sub_title;
                  TextView subTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (subTitle != null) {
                     return new PrepaidManagementFeaturesSettingListBinding((LinearLayout)rootView, infoTitle, lineView, listView, phoneNumber, subTitle);
                  }
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static PrepaidManagementFeaturesSettingListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent only supplies layout params; the attachment below happens only when attachToParent
      // is true and then needs a non-null parent.
      View root = inflater.inflate(R.layout.prepaid_management_features_settinglist, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public LinearLayout getRoot() {
      return this.rootView;
   }
}
