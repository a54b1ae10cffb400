/*
 * Binds the bottom-sheet layout R.layout.gender_bottomsheet_dialog, whose CoordinatorLayout root
 * holds a confirm button, a close image, a title bar with its text and a RecyclerView for the
 * options. The one-argument inflate builds a detached tree, and the three-argument form can attach
 * it to a parent. Both pass the root to bind, which resolves all five children by ID or throws,
 * naming the first one that is absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class GenderBottomsheetBinding {
   @NonNull
   private final CoordinatorLayout rootView;
   @NonNull
   public final Button confirmButton;
   @NonNull
   public final ImageView closeImage;
   @NonNull
   public final RelativeLayout titleLayout;
   @NonNull
   public final RecyclerView optionRecyclerView;
   @NonNull
   public final TextView titleText;

   private GenderBottomsheetBinding(@NonNull CoordinatorLayout rootView, @NonNull Button confirmButton, @NonNull ImageView closeImage, @NonNull RelativeLayout titleLayout, @NonNull RecyclerView optionRecyclerView, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.confirmButton = confirmButton;
      this.closeImage = closeImage;
      this.titleLayout = titleLayout;
      this.optionRecyclerView = optionRecyclerView;
      this.titleText = titleText;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static GenderBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static GenderBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent is never forwarded to the inflater. Attaching happens on the next lines and
      // needs a non-null parent when the flag is true.
      View root = inflater.inflate(R.layout.gender_bottomsheet_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static GenderBottomsheetBinding bind(@NonNull View rootView) {
      int id = R.id.bt_confirm;
      Button confirmButton = (Button)ViewBindings.findChildViewById(rootView, id);
      if (confirmButton != null) {
         id = R.id.btn_close;
         ImageView closeImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (closeImage != null) {
            id = R.id.layout_title;
            RelativeLayout titleLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
            if (titleLayout != null) {
               id = R.id.recyclerView;
               RecyclerView optionRecyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
               if (optionRecyclerView != null) {
                  id = R.id.text_title;
                  TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (titleText != null) {
                     return new GenderBottomsheetBinding((CoordinatorLayout)rootView, confirmButton, closeImage, titleLayout, optionRecyclerView, titleText);
                  }
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
