package com.ixvinix.pt.customerservice.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.ixvinix.pt.customerservice.R;

/**
 * Abstract data-binding base for dialog_card_menu_edit. The four view fields are final, and no
 * null check is made on them here.
 */
public abstract class DialogCardMenuEditBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button buttonOne;
    public final android.widget.Button buttonTwo;
    public final android.widget.EditText editOne;
    public final android.widget.EditText editTwo;

    protected DialogCardMenuEditBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button buttonOne
        , android.widget.Button buttonTwo
        , android.widget.EditText editOne
        , android.widget.EditText editTwo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.editOne = editOne;
        this.editTwo = editTwo;
    }

    /**
      * Inflates the binding layout and provides an instance of this class referencing the inflated views.
      *
      * @param inflater The LayoutInflater used to inflate the layout.
      * @return The inflated instance of this binding.
      */
     @NonNull
     public static DialogCardMenuEditBinding inflate(@NonNull LayoutInflater inflater) {
         // The one-argument form delegates with the default component.
         return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
     }

    /**
      * Inflates the binding layout and provides an instance of this class referencing the inflated views.
      */
     @NonNull
     public static DialogCardMenuEditBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must place the root itself.
        // The cast assumes this layout yields a DialogCardMenuEditBinding.
        return (DialogCardMenuEditBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_card_menu_edit, null, false, component);
    }

}
