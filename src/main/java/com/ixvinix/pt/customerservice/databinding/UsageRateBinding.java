/*
 * Data-binding class for a rate list item with ten views found by id and no variables. mapBindings
 * fills an eleven-slot array using sViewsWithIds. The constructor passes ten slots to the
 * superclass in the superclass's parameter order and keeps slot 0 as the root ConstraintLayout. A
 * dirty flag then drives hasPendingBindings, and executeBindings only resets it.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UsageRateBinding extends ChangeRateListItemBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers, not the id values, decide where each view lands. The size 11 passed to
        // mapBindings is one more than the highest slot, 10, which leaves slot 0 for the root.
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.bg, 1);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.usage, 2);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.usage_title, 3);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.rate_in, 4);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.rate_in_title, 5);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.rate_out, 6);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.rate_out_title, 7);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.select_button, 8);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.select_rate_title, 9);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.select_rate, 10);
    }

    /**
     * The root is kept here instead of being passed up, and its tag is cleared after mapping. A
     * root that is not a ConstraintLayout fails at the cast.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public UsageRateBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private UsageRateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not the slots. For example, rate_in from slot 4
        // is second, usage from slot 2 is ninth, and select_rate (slot 10) comes before
        // select_rate_title (slot 9).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 1 marks a rebind as pending, and requestRebind schedules it.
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
            // Nothing is bound because the layout has no variables. Clearing the flag is the only
            // effect, and it makes hasPendingBindings return false.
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
