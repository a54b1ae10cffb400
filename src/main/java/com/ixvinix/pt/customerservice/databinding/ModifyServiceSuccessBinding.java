/*
 * Binds the R.layout.fragment_modify_service_success layout: a ConstraintLayout root with five
 * text views, a button inside a button row and two images. inflate builds the tree and delegates
 * to bind. bind needs all nine views and either returns the binding or throws with the resource
 * name of the first missing ID.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class ModifyServiceSuccessBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final TextView actionDescriptionText;
   @NonNull
   public final TextView actionResultText;
   @NonNull
   public final Button actionButton;
   @NonNull
   public final LinearLayout buttonLayout;
   @NonNull
   public final TextView descriptionText;
   @NonNull
   public final TextView functionText;
   @NonNull
   public final ImageView lineImage;
   @NonNull
   public final ImageView successImage;
   @NonNull
   public final TextView titleText;

   private ModifyServiceSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionDescriptionText, @NonNull TextView actionResultText, @NonNull Button actionButton, @NonNull LinearLayout buttonLayout, @NonNull TextView descriptionText, @NonNull TextView functionText, @NonNull ImageView lineImage, @NonNull ImageView successImage, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.actionDescriptionText = actionDescriptionText;
      this.actionResultText = actionResultText;
      this.actionButton = actionButton;
      this.buttonLayout = buttonLayout;
      this.descriptionText = descriptionText;
      this.functionText = functionText;
      this.lineImage = lineImage;
      this.successImage = successImage;
      this.titleText = titleText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ModifyServiceSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_modify_service_success, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ModifyServiceSuccessBinding bind(@NonNull View rootView) {
      int id = R.id.action_description;
      TextView actionDescriptionText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (actionDescriptionText != null) {
         id = R.id.action_result;
         TextView actionResultText = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (actionResultText != null) {
            id = R.id.button;
            Button actionButton = (Button)ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
               id = R.id.button_layout;
               LinearLayout buttonLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
               if (buttonLayout != null) {
                  id = R.id.description;
                  TextView descriptionText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (descriptionText != null) {
                     id = R.id.function;
                     TextView functionText = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (functionText != null) {
                        id = R.id.line;
                        // In this layout R.id.line is expected to be an ImageView. The same ID may
                        // carry another view type in other layouts, so this cast follows this
                        // layout only.
                        ImageView lineImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (lineImage != null) {
                           id = R.id.success_image;
                           ImageView successImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                           if (successImage != null) {
                              id = R.id.title;
                              TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if (titleText != null) {
                                 // The root cast requires the layout's root to be a
                                 // ConstraintLayout, and getRoot later returns this same object.
                                 return new ModifyServiceSuccessBinding((ConstraintLayout)rootView, actionDescriptionText, actionResultText, actionButton, buttonLayout, descriptionText, functionText, lineImage, successImage, titleText);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric id into the full package:type/entry name used in the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
