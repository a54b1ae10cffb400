/*
 * Binds the two buttons and two texts of the removeaccount_alert layout under a ConstraintLayout
 * root. Both inflate overloads end in bind, which resolves cancel, confirm, msg and title in that
 * order and throws naming the first one missing.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

import androidx.viewbinding.ViewBindings;

public final class RemoveAccountAlertBinding {

   public final Button cancelButton;

   public final Button confirmButton;

   public final TextView message;

   private final ConstraintLayout rootView;

   public final TextView title;

   private RemoveAccountAlertBinding(ConstraintLayout rootView, Button cancelButton, Button confirmButton, TextView message, TextView title) {
      this.rootView = rootView;
      this.cancelButton = cancelButton;
      this.confirmButton = confirmButton;
      this.message = message;
      this.title = title;
   }

   /**
    * If cancel and confirm exist but msg does not, id holds msg when the nested checks end and the
    * message names it; title is then never looked up.
    */
   public static RemoveAccountAlertBinding bind(View rootView) {
      int id = R.id.cancel;
      Button cancelButton = (Button)ViewBindings.findChildViewById(rootView, id);
      if (cancelButton != null) {
         id = R.id.confirm;
         Button confirmButton = (Button)ViewBindings.findChildViewById(rootView, id);
         if (confirmButton != null) {
            id = R.id.msg;
            TextView message = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (message != null) {
               id = R.id.title;
               TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (title != null) {
                  return new RemoveAccountAlertBinding((ConstraintLayout)rootView, cancelButton, confirmButton, message, title);
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Passes a null parent and no attachment, so the root gets no container layout params. The
    * addView branch is skipped, so the null parent is never dereferenced.
    */
   public static RemoveAccountAlertBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static RemoveAccountAlertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // When a parent is given, it supplies layout params only; attaching is left to the branch
      // below.
      View root = inflater.inflate(R.layout.removeaccount_alert, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
