/*
 * Binds the views of the fragment_security_code layout under a ConstraintLayout root. They are a
 * SecurityCodeDotsView, several TextViews, and a nested NumericKeypadBinding built from the
 * numeric_keypad child. inflate builds the tree and passes it to bind. bind resolves the IDs in
 * order, binds the keypad as soon as its view is found, and either returns the complete binding or
 * throws naming the first missing ID.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.security.presentation.ui.SecurityCodeDotsView;

import androidx.viewbinding.ViewBindings;

public final class SecurityCodeFragmentBinding {

   public final TextView biometricText;

   public final SecurityCodeDotsView dotsView;

   public final TextView errorMessage;

   public final TextView forgetCode;

   /**
    * Not a view but the binding of the keypad, created by NumericKeypadBinding.bind on the
    * numeric_keypad view.
    */
   public final NumericKeypadBinding keypad;

   private final ConstraintLayout rootView;

   public final TextView subtitle;

   public final TextView title;

   private SecurityCodeFragmentBinding(ConstraintLayout rootView, TextView biometricText, SecurityCodeDotsView dotsView, TextView errorMessage, TextView forgetCode, NumericKeypadBinding keypad, TextView subtitle, TextView title) {
      this.rootView = rootView;
      this.biometricText = biometricText;
      this.dotsView = dotsView;
      this.errorMessage = errorMessage;
      this.forgetCode = forgetCode;
      this.keypad = keypad;
      this.subtitle = subtitle;
      this.title = title;
   }

   /**
    * Lookups run biometric, dots_view, error_message, forget_code, numeric_keypad, subtitle,
    * title. For example, a missing subtitle leaves id at subtitle, after the keypad has already
    * been bound.
    */
   public static SecurityCodeFragmentBinding bind(View rootView) {
      int id = R.id.biometric;
      TextView biometricText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (biometricText != null) {
         id = R.id.dots_view;
         SecurityCodeDotsView dotsView = (SecurityCodeDotsView)ViewBindings.findChildViewById(rootView, id);
         if (dotsView != null) {
            id = R.id.error_message;
            TextView errorMessage = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (errorMessage != null) {
               id = R.id.forget_code;
               TextView forgetCode = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (forgetCode != null) {
                  id = R.id.numeric_keypad;
                  // Kept as a plain View so it can be handed to NumericKeypadBinding.bind for the
                  // keypad's own lookups.
                  View keypadView = ViewBindings.findChildViewById(rootView, id);
                  if (keypadView != null) {
                     // Runs before subtitle and title are checked, so any exception it throws for
                     // the keypad's contents surfaces first.
                     NumericKeypadBinding keypad = NumericKeypadBinding.bind(keypadView);
                     id = R.id.subtitle;
                     TextView subtitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (subtitle != null) {
                        id = R.id.title;
                        TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                           return new SecurityCodeFragmentBinding((ConstraintLayout)rootView, biometricText, dotsView, errorMessage, forgetCode, keypad, subtitle, title);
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

   public static SecurityCodeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // parent provides layout params only; addView below requires it to be non-null when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_security_code, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
