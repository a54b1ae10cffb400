/*
 * Data-binding class for a layout with text_title, view_line and img_arrow, whose views it passes
 * to the BbServiceOrderItemBinding constructor. The public constructor maps the root's views into
 * a four-slot array. The private one casts each slot into place, tags the root and calls
 * invalidateAll. No variables or observed fields exist, so executeBindings only clears dirtyFlags.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;

import com.ixvinix.pt.customerservice.R;

public  class TitleLineArrowBinding extends BbServiceOrderItemBinding  {

    /**
     * Maps each id to its slot in the array from mapBindings: text_title is 1, view_line is 2 and
     * img_arrow is 3. Slot 0 is not listed.
     */
    private static final android.util.SparseIntArray bindingIndexes;
    static {
        bindingIndexes = new android.util.SparseIntArray();
        bindingIndexes.put(R.id.text_title, 1);
        bindingIndexes.put(R.id.view_line, 2);
        bindingIndexes.put(R.id.img_arrow, 3);
    }

    // Non-zero while a rebind is pending
    private long dirtyFlags = -1;
    public TitleLineArrowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings gets 4 slots and no include information.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, bindingIndexes));
    }
    private TitleLineArrowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments take slots 3, 0, 1 and 2 in that order, so the img_arrow ImageView comes
        // first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.container.setTag(null);
        setRootTag(root);
        // Because of this call, a new instance reports pending bindings until executeBindings
        // runs.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This is the only step that clears the flags. No view is updated.
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // dirtyFlags starts at -1 and invalidateAll sets it to 1. Only executeBindings() returns it to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        // requestRebind() is called after the lock is released, so the lock is not held during that call.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were passed to the super constructor, so no field change ever marks
        // this binding dirty.
        return false;
    }
}
