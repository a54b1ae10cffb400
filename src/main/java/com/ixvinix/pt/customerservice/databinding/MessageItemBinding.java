/*
 * Data-binding class for a list item with four views found by id and no variables. The public
 * constructor maps views into a five-slot array using sViewsWithIds and passes them, reordered, to
 * the superclass. A dirty flag then tracks whether a rebind is pending, and executeBindings only
 * clears it because there is nothing to bind.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MessageItemBinding extends NewInvoiceListItemBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is mapped to its slot in the array that mapBindings fills. Slot 0 is not listed
        // here and is cast to the root ConstraintLayout.
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.main_Text, 1);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.time_Text, 2);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.bottom_line, 3);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.messgae_Arrow, 4);
    }

    public MessageItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private MessageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in a different order from the slots: bottom_line from slot 3
        // comes first, then the root from slot 0, main_Text from slot 1, messgae_Arrow from slot 4
        // and time_Text from slot 2.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets one bit rather than clearing the flag, so hasPendingBindings reports true
                // until executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
