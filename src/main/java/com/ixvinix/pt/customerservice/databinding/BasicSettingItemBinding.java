/*
 * Wraps one inflated setting-row layout, a LinearLayout root with seven child views, and exposes
 * each child as a final field. inflate creates the view tree from R.layout.adapter_basic_setting,
 * can attach it to a parent, and hands it to bind. bind looks up every required child by ID in a
 * fixed order and either builds the binding or throws, naming the first ID it could not find.
 * Instances do not change after construction, and getRoot returns the same root view that was
 * passed to bind.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class BasicSettingItemBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final ImageView arrowImage;
   @NonNull
   public final View bottomLineView;
   @NonNull
   public final FrameLayout containerEndLayout;
   @NonNull
   public final ImageView iconImage;
   @NonNull
   public final ConstraintLayout itemLayout;
   @NonNull
   public final SwitchCompat biometricSwitch;
   @NonNull
   public final TextView titleText;

   private BasicSettingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImage, @NonNull View bottomLineView, @NonNull FrameLayout containerEndLayout, @NonNull ImageView iconImage, @NonNull ConstraintLayout itemLayout, @NonNull SwitchCompat biometricSwitch, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.arrowImage = arrowImage;
      this.bottomLineView = bottomLineView;
      this.containerEndLayout = containerEndLayout;
      this.iconImage = iconImage;
      this.itemLayout = itemLayout;
      this.biometricSwitch = biometricSwitch;
      this.titleText = titleText;
   }

   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static BasicSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.adapter_basic_setting, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static BasicSettingItemBinding bind(@NonNull View rootView) {
      int id = R.id.arrow;
      ImageView arrowImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (arrowImage != null) {
         id = R.id.bottom_line;
         View bottomLineView = ViewBindings.findChildViewById(rootView, id);
         if (bottomLineView != null) {
            id = R.id.containerEnd;
            FrameLayout containerEndLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
            if (containerEndLayout != null) {
               id = R.id.icon;
               ImageView iconImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (iconImage != null) {
                  id = R.id.item_layout;
                  ConstraintLayout itemLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                  if (itemLayout != null) {
                     id = R.id.switchBiometric;
                     SwitchCompat biometricSwitch = (SwitchCompat)ViewBindings.findChildViewById(rootView, id);
                     if (biometricSwitch != null) {
                        id = R.id.title;
                        TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                           // The root cast assumes the layout's top element is a LinearLayout; any
                           // other root type throws ClassCastException here.
                           return new BasicSettingItemBinding((LinearLayout)rootView, arrowImage, bottomLineView, containerEndLayout, iconImage, itemLayout, biometricSwitch, titleText);
                        }
                     }
                  }
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
