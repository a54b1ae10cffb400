/*
 * Exposes the two buttons and the text input of the dialog_card_menu_delete layout as a
 * ViewDataBinding. Both inflate overloads end in ViewDataBinding.inflateInternal.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public abstract class DialogCardMenuDeleteBinding extends ViewDataBinding {

   public final Button firstButton;

   public final Button secondButton;

   public final EditText textInput;

   protected DialogCardMenuDeleteBinding(Object bindingComponent, View root, int localFieldCount, Button firstButton, Button secondButton, EditText textInput) {
      super(bindingComponent, root, localFieldCount);
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.textInput = textInput;
   }

   public static DialogCardMenuDeleteBinding inflate(LayoutInflater inflater) {
      // Supplies the default binding component from DataBindingUtil, so callers need not pass one.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static DialogCardMenuDeleteBinding inflate(LayoutInflater inflater, Object bindingComponent) {
      // Inflates with no parent and no attachment, so the root gets no layout params from a
      // container. The returned binding is cast to this type.
      return (DialogCardMenuDeleteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_card_menu_delete, null, false, bindingComponent);
   }
}
