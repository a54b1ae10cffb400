/*
 * Binds the nine children of the new_lte_package_item layout: two ConstraintLayouts and seven
 * TextViews, including paired original and promotional price and quantity texts. inflate builds
 * the tree and hands the root to bind. bind resolves the IDs in a fixed order and returns a
 * binding with every field non-null, or throws with the first missing ID. The root is a third
 * ConstraintLayout, held apart from background and priceBackground.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class NewLtePackageItemBinding {

   public final ConstraintLayout background;

   public final TextView expireDate;

   public final TextView originalPrice;

   public final TextView originalQuantity;

   public final ConstraintLayout priceBackground;

   public final TextView promoPrice;

   public final TextView promoQuantity;

   private final ConstraintLayout rootView;

   public final TextView title;

   /**
    * Bound from top_image as a TextView; the cast in bind fails if the layout declares another
    * class under that ID.
    */
   public final TextView topImage;

   private NewLtePackageItemBinding(ConstraintLayout rootView, ConstraintLayout background, TextView expireDate, TextView originalPrice, TextView originalQuantity, ConstraintLayout priceBackground, TextView promoPrice, TextView promoQuantity, TextView title, TextView topImage) {
      this.rootView = rootView;
      this.background = background;
      this.expireDate = expireDate;
      this.originalPrice = originalPrice;
      this.originalQuantity = originalQuantity;
      this.priceBackground = priceBackground;
      this.promoPrice = promoPrice;
      this.promoQuantity = promoQuantity;
      this.title = title;
      this.topImage = topImage;
   }

   /**
    * Nine lookups run, each guarded by the one before, so id always ends at the first missing
    * view. For example, if bg through ori_qty resolve but price_bg is missing, the message names
    * price_bg and promo_price onward are not searched.
    */
   public static NewLtePackageItemBinding bind(View rootView) {
      int id = R.id.bg;
      // Cast to ConstraintLayout, the same class as the root, but this is the separate view found
      // by the bg ID.
      ConstraintLayout background = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (background != null) {
         id = R.id.expire_date;
         TextView expireDate = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (expireDate != null) {
            id = R.id.ori_price;
            TextView originalPrice = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (originalPrice != null) {
               id = R.id.ori_qty;
               TextView originalQuantity = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (originalQuantity != null) {
                  id = R.id.price_bg;
                  ConstraintLayout priceBackground = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                  if (priceBackground != null) {
                     id = R.id.promo_price;
                     TextView promoPrice = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (promoPrice != null) {
                        id = R.id.promo_qty;
                        TextView promoQuantity = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (promoQuantity != null) {
                           // R.id.title is also looked up by RemoveAccountAlertBinding and
                           // SecurityCodeFragmentBinding. The search here is limited to this
                           // rootView, so matches in other layouts do not interfere.
                           id = R.id.title;
                           TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (title != null) {
                              id = R.id.top_image;
                              TextView topImage = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if (topImage != null) {
                                 // The root cast needs the layout's top view to be a
                                 // ConstraintLayout.
                                 return new NewLtePackageItemBinding((ConstraintLayout)rootView, background, expireDate, originalPrice, originalQuantity, priceBackground, promoPrice, promoQuantity, title, topImage);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static NewLtePackageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent gives the root its layout params without attaching it. With attachToParent true it
      // must be non-null, as addView is called on it.
      View root = inflater.inflate(R.layout.new_lte_package_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
