/*
 * Binds seven named children of the fragment_appleone_cancel_list layout under a RelativeLayout
 * root. They are a RecyclerView, a CheckedTextView with its LinearLayout wrapper, an information
 * text, a card, and a bottom LinearLayout with a next button. inflate creates the tree and passes
 * it to bind. bind resolves every ID in sequence and either returns a fully populated binding or
 * throws naming the first missing ID. Once construction succeeds, every public field is final and
 * non-null.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAppleoneCancelListBinding {

   public final LinearLayout bottomLayout;

   public final Button nextButton;

   public final CheckedTextView informationCheckBox;

   public final LinearLayout informationCheckBoxLayout;

   public final TextView informationText;

   public final RecyclerView recyclerView;

   /**
    * Private root, reached through getRoot; it is the view given to bind, cast to RelativeLayout.
    */
   private final RelativeLayout rootView;

   public final CardView serviceImageCard;

   private FragmentAppleoneCancelListBinding(RelativeLayout rootView, LinearLayout bottomLayout, Button nextButton, CheckedTextView informationCheckBox, LinearLayout informationCheckBoxLayout, TextView informationText, RecyclerView recyclerView, CardView serviceImageCard) {
      this.rootView = rootView;
      this.bottomLayout = bottomLayout;
      this.nextButton = nextButton;
      this.informationCheckBox = informationCheckBox;
      this.informationCheckBoxLayout = informationCheckBoxLayout;
      this.informationText = informationText;
      this.recyclerView = recyclerView;
      this.serviceImageCard = serviceImageCard;
   }

   /**
    * The nested checks stop at the first lookup that returns null and leave id set to that view's
    * ID. For example, if bottom and bt_next resolve but information_CheckBox does not, the
    * exception names information_CheckBox and the remaining lookups never run.
    */
   public static FragmentAppleoneCancelListBinding bind(View rootView) {
      int id = R.id.bottom;
      LinearLayout bottomLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout != null) {
         id = R.id.bt_next;
         Button nextButton = (Button)ViewBindings.findChildViewById(rootView, id);
         if (nextButton != null) {
            id = R.id.information_CheckBox;
            // A view that has this ID but is of another class throws ClassCastException here
            // instead of the NullPointerException below.
            CheckedTextView informationCheckBox = (CheckedTextView)ViewBindings.findChildViewById(rootView, id);
            if (informationCheckBox != null) {
               id = R.id.information_CheckBoxLayout;
               LinearLayout informationCheckBoxLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
               if (informationCheckBoxLayout != null) {
                  id = R.id.informationText;
                  TextView informationText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (informationText != null) {
                     id = R.id.recyclerView;
                     RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                     if (recyclerView != null) {
                        id = R.id.service_image_card;
                        CardView serviceImageCard = (CardView)ViewBindings.findChildViewById(rootView, id);
                        if (serviceImageCard != null) {
                           // The root cast requires the layout's top view to be a RelativeLayout.
                           return new FragmentAppleoneCancelListBinding((RelativeLayout)rootView, bottomLayout, nextButton, informationCheckBox, informationCheckBoxLayout, informationText, recyclerView, serviceImageCard);
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup failed; getResourceName turns the numeric ID into its
      // package:type/entry name for the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static FragmentAppleoneCancelListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent supplies layout params without attaching the root. When attachToParent is true,
      // parent must be non-null, since addView is called on it directly.
      View root = inflater.inflate(R.layout.fragment_appleone_cancel_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
