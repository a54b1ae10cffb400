/*
 * Binds R.layout.purpose_layout, a LinearLayout root with top and title bars, a close image, a
 * separator view, a RecyclerView and a bottom row with a confirm button. The one-argument inflate
 * produces a detached tree, and the three-argument one may attach it. Both hand the root to bind,
 * which resolves all seven children in order or throws, naming the first missing ID.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class PurposeLayoutBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final LinearLayout bottomLayout;
   @NonNull
   public final ImageView closeButtonImage;
   @NonNull
   public final Button confirmSelectionButton;
   @NonNull
   public final View lineView;
   @NonNull
   public final RecyclerView recyclerView;
   @NonNull
   public final RelativeLayout titleLayout;
   @NonNull
   public final RelativeLayout topLayout;

   private PurposeLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout, @NonNull ImageView closeButtonImage, @NonNull Button confirmSelectionButton, @NonNull View lineView, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout titleLayout, @NonNull RelativeLayout topLayout) {
      this.rootView = rootView;
      this.bottomLayout = bottomLayout;
      this.closeButtonImage = closeButtonImage;
      this.confirmSelectionButton = confirmSelectionButton;
      this.lineView = lineView;
      this.recyclerView = recyclerView;
      this.titleLayout = titleLayout;
      this.topLayout = topLayout;
   }

   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PurposeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent with attach set to false gives a root with no parent layout parameters, left
      // for the caller to place.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static PurposeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The attach flag is not forwarded to the inflater. Attaching is done below with addView,
      // which requires a non-null parent.
      View root = inflater.inflate(R.layout.purpose_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static PurposeLayoutBinding bind(@NonNull View rootView) {
      int id = R.id.bottom;
      LinearLayout bottomLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout != null) {
         id = R.id.close;
         ImageView closeButtonImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (closeButtonImage != null) {
            id = R.id.confirm_selectionBt;
            Button confirmSelectionButton = (Button)ViewBindings.findChildViewById(rootView, id);
            if (confirmSelectionButton != null) {
               id = R.id.line;
               // lineView is kept as a plain View, so any view type under this ID is accepted
               // without a cast.
               View lineView = ViewBindings.findChildViewById(rootView, id);
               if (lineView != null) {
                  id = R.id.recyclerView;
                  RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                  if (recyclerView != null) {
                     id = R.id.title;
                     // In this layout R.id.title is a RelativeLayout, not a text view. The cast
                     // fails if the layout puts a different type under that ID.
                     RelativeLayout titleLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                     if (titleLayout != null) {
                        id = R.id.top;
                        RelativeLayout topLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                        if (topLayout != null) {
                           return new PurposeLayoutBinding((LinearLayout)rootView, bottomLayout, closeButtonImage, confirmSelectionButton, lineView, recyclerView, titleLayout, topLayout);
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
