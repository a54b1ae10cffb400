/*
 * Binds R.layout.uupon_sign_in_fragment, a LinearLayout root with three EditText inputs bound from
 * the pwd, pwdConfirm and uuponPhone IDs, plus a sign-up button. inflate builds the tree and calls
 * bind, which requires all four views and throws naming the first one absent.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class UuponSignInFragmentBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final EditText passwordInput;
   @NonNull
   public final EditText passwordConfirmInput;
   @NonNull
   public final Button signUpButton;
   @NonNull
   public final EditText phoneInput;

   private UuponSignInFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText passwordInput, @NonNull EditText passwordConfirmInput, @NonNull Button signUpButton, @NonNull EditText phoneInput) {
      this.rootView = rootView;
      this.passwordInput = passwordInput;
      this.passwordConfirmInput = passwordConfirmInput;
      this.signUpButton = signUpButton;
      this.phoneInput = phoneInput;
   }

   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static UuponSignInFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.uupon_sign_in_fragment, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static UuponSignInFragmentBinding bind(@NonNull View rootView) {
      int id = R.id.pwd;
      EditText passwordInput = (EditText)ViewBindings.findChildViewById(rootView, id);
      if (passwordInput != null) {
         id = R.id.pwdConfirm;
         EditText passwordConfirmInput = (EditText)ViewBindings.findChildViewById(rootView, id);
         if (passwordConfirmInput != null) {
            id = R.id.sign_up_button;
            Button signUpButton = (Button)ViewBindings.findChildViewById(rootView, id);
            if (signUpButton != null) {
               id = R.id.uuponPhone;
               EditText phoneInput = (EditText)ViewBindings.findChildViewById(rootView, id);
               if (phoneInput != null) {
                  // The root cast requires a LinearLayout at the top of the layout.
                  return new UuponSignInFragmentBinding((LinearLayout)rootView, passwordInput, passwordConfirmInput, signUpButton, phoneInput);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
