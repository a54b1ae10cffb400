/*
 * Data-binding class for a fee comparison list item with no variables and no expressions; it only
 * fills the view fields inherited from RateChangeListItemBinding. The public constructor collects
 * the views into a slot array through mapBindings using sViewsWithIds, and the private one casts
 * each slot to the type the superclass constructor expects. Dirty flags start with all bits set,
 * invalidateAll sets them to 1 and requests a rebind, and executeBindings only clears them, so
 * hasPendingBindings stays true until the first execution.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public class FeeComparisonBinding extends RateChangeListItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each layout id maps to a slot index in the array built by mapBindings; slot 0 is left
        // for the root, so the six ids take 1 through 6.
        sViewsWithIds.put(R.id.time, 1);
        sViewsWithIds.put(R.id.old_fee_title, 2);
        sViewsWithIds.put(R.id.old_fee, 3);
        sViewsWithIds.put(R.id.new_fee_title, 4);
        sViewsWithIds.put(R.id.new_fee, 5);
        sViewsWithIds.put(R.id.bottom_line, 6);
    }

    // State variable
    private long mDirtyFlags = -1L;

    public FeeComparisonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is one more than the highest slot used, giving array indexes 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FeeComparisonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.view.View) bindings[6],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[1]
        );
        itemContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending work. hasPendingBindings() reports true until executeBindings() clears the flags to
            // zero.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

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
