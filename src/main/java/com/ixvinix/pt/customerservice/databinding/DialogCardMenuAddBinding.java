/*
 * Declares the data-binding holder for dialog_card_menu_add, which exposes two Buttons and two
 * EditTexts as final fields that a subclass sets through the protected constructor. Both inflate
 * overloads go through ViewDataBinding.inflateInternal, and the one-argument form supplies
 * DataBindingUtil's default component.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public abstract class DialogCardMenuAddBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final Button confirmButton;

  public final EditText firstEditText;

  public final EditText secondEditText;

  protected DialogCardMenuAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, EditText firstEditText, EditText secondEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
  }

  /**
   * Delegates with the default component.
   */
  public static DialogCardMenuAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DialogCardMenuAddBinding inflate(LayoutInflater inflater,
      Object component) {
    // The layout is inflated with no parent and is not attached, so the caller must add the
    // returned root to a dialog or view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_card_menu_add, null, false, component);
  }
}
