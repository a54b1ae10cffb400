/*
 * Binds sixteen children of the fragment_dcb_setting_success layout under a ConstraintLayout root.
 * They are seven TextViews, two ImageViews, two LinearLayouts, a ScrollView, a constraint Group, a
 * Button and two plain Views. inflate builds the tree and passes the root to bind. bind resolves
 * the IDs one after another and constructs the binding only if every lookup succeeds; otherwise it
 * throws with the first missing ID's name. All fields are set once in the private constructor and
 * never change.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDcbSettingSuccessBinding {

   /**
    * Held as a plain View, so bind applies no cast and accepts a view of any class with the broder
    * ID.
    */
   public final View border;

   public final LinearLayout buttonLayout;

   public final Button completeButton;

   /**
    * A ConstraintLayout Group has no children of its own but refers to other views by ID, so
    * changing its visibility affects every view it references.
    */
   public final Group dcbInfoGroup;

   /**
    * Also a plain View, unlike the TextView field bound from the same phone_bill_graybar_1 ID in
    * AccountDeletionSuccessFragmentBinding.
    */
   public final View graybar;

   /**
    * Bound from btn_info but typed as a TextView, so only TextView members are available on it.
    */
   public final TextView infoButton;

   public final TextView infoText;

   public final TextView nowText;

   public final ScrollView scrollView;

   public final ImageView settingArrow;

   /**
    * Bound from btn_setting as a LinearLayout rather than a Button; settingArrow is a separate
    * view found by its own ID.
    */
   public final LinearLayout settingButton;

   private final ConstraintLayout rootView;

   public final TextView statusText;

   public final TextView successText;

   public final ImageView successImage;

   public final TextView whatHappeningText;

   public final TextView titleText;

   private FragmentDcbSettingSuccessBinding(ConstraintLayout rootView, View border, TextView infoButton, LinearLayout settingButton, ImageView settingArrow, LinearLayout buttonLayout, Button completeButton, Group dcbInfoGroup, ImageView successImage, View graybar, ScrollView scrollView, TextView infoText, TextView nowText, TextView statusText, TextView successText, TextView titleText, TextView whatHappeningText) {
      this.rootView = rootView;
      this.border = border;
      this.infoButton = infoButton;
      this.settingButton = settingButton;
      this.settingArrow = settingArrow;
      this.buttonLayout = buttonLayout;
      this.completeButton = completeButton;
      this.dcbInfoGroup = dcbInfoGroup;
      this.successImage = successImage;
      this.graybar = graybar;
      this.scrollView = scrollView;
      this.infoText = infoText;
      this.nowText = nowText;
      this.statusText = statusText;
      this.successText = successText;
      this.titleText = titleText;
      this.whatHappeningText = whatHappeningText;
   }

   /**
    * Sixteen lookups run in the order of the constructor's parameters, and each is attempted only
    * after the earlier ones returned non-null. If, say, the first six succeed and dcb_info is
    * missing, id is left at dcb_info and the exception names it, even if later views are missing
    * too.
    */
   public static FragmentDcbSettingSuccessBinding bind(View rootView) {
      int id = R.id.broder;
      // No cast is needed because the field type is View.
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border != null) {
         id = R.id.btn_info;
         TextView infoButton = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (infoButton != null) {
            id = R.id.btn_setting;
            LinearLayout settingButton = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (settingButton != null) {
               id = R.id.btn_setting_arrow;
               ImageView settingArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (settingArrow != null) {
                  id = R.id.button_layout;
                  LinearLayout buttonLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                  if (buttonLayout != null) {
                     id = R.id.complete_btn;
                     Button completeButton = (Button)ViewBindings.findChildViewById(rootView, id);
                     if (completeButton != null) {
                        id = R.id.dcb_info;
                        // If the view with this ID is not a Group, the cast throws
                        // ClassCastException before the null check is reached.
                        Group dcbInfoGroup = (Group)ViewBindings.findChildViewById(rootView, id);
                        if (dcbInfoGroup != null) {
                           id = R.id.img_success;
                           ImageView successImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                           if (successImage != null) {
                              id = R.id.phone_bill_graybar_1;
                              View graybar = ViewBindings.findChildViewById(rootView, id);
                              if (graybar != null) {
                                 id = R.id.scrollView;
                                 ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(rootView, id);
                                 if (scrollView != null) {
                                    id = R.id.text_info;
                                    TextView infoText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (infoText != null) {
                                       id = R.id.text_now;
                                       TextView nowText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (nowText != null) {
                                          id = R.id.text_status;
                                          TextView statusText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                          if (statusText != null) {
                                             id = R.id.text_success;
                                             TextView successText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                             if (successText != null) {
                                                id = R.id.text_title;
                                                TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                if (titleText != null) {
                                                   id = R.id.text_what_happening;
                                                   TextView whatHappeningText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                   if (whatHappeningText != null) {
                                                      // The cast assumes the root is a ConstraintLayout;
                                                      // getRoot later returns this same object.
                                                      return new FragmentDcbSettingSuccessBinding((ConstraintLayout)rootView, border, infoButton, settingButton, settingArrow, buttonLayout, completeButton, dcbInfoGroup, successImage, graybar, scrollView, infoText, nowText, statusText, successText, titleText, whatHappeningText);
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Only reached after a failed lookup; the resource name comes back in package:type/entry
      // form.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static FragmentDcbSettingSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Here parent is used only for the root's layout params. The root is attached below, and
      // parent must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_dcb_setting_success, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
