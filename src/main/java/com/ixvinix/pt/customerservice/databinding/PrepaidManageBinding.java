/*
 * Data-binding implementation for the prepaid layout, which has no variables: it maps eleven view
 * slots from the root, hands them to the superclass and tracks one dirty flag. mapBindings fills
 * slot 0 plus slots 1 to 10 from prepaidViewIndexMap. The constructor clears the tag on
 * bottomLayout, stores the binding on the root, and calls invalidateAll to schedule a rebind.
 * executeBindings only clears the flag, so hasPendingBindings reports true from construction until
 * that rebind runs.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;

import com.ixvinix.pt.customerservice.R;

public class PrepaidManageBinding extends FragmentPrepaidBinding {
    /**
     * Maps each ID to an array slot: the three prepaid_manage views take 1 to 3, fast_stored 4 to
     * 6, pingCode 7 to 9 and recyclerview 10.
     */
    private static final android.util.SparseIntArray prepaidViewIndexMap = new android.util.SparseIntArray();

    static {
        prepaidViewIndexMap.put(R.id.prepaid_manage_button, 1);
        prepaidViewIndexMap.put(R.id.prepaid_manage_image, 2);
        prepaidViewIndexMap.put(R.id.prepaid_manage_text, 3);
        prepaidViewIndexMap.put(R.id.fast_stored_button, 4);
        prepaidViewIndexMap.put(R.id.fast_stored_image, 5);
        prepaidViewIndexMap.put(R.id.fast_stored_text, 6);
        prepaidViewIndexMap.put(R.id.pingCode_button, 7);
        prepaidViewIndexMap.put(R.id.pingCode_image, 8);
        prepaidViewIndexMap.put(R.id.pingCode_text, 9);
        prepaidViewIndexMap.put(R.id.recyclerview, 10);
    }

    /**
     * Overwritten with 1 by invalidateAll at the end of the constructor, so the all-ones start
     * value is never seen through hasPendingBindings.
     */
    private long prepaidDirtyFlags = 0xffffffffffffffffL;

    public PrepaidManageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the array length for slots 0 to 10; slot 0 is absent from the map and is passed
        // last, cast to ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, prepaidViewIndexMap));
    }

    private PrepaidManageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in an order that differs from their slots: fast_stored
        // slots 4 to 6 come first, pingCode 7 to 9 next, and the prepaid_manage slots 1 to 3
        // seventh to ninth.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so clearing the flag is the whole rebind.
            prepaidDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            prepaidDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (prepaidDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // change to react to.
        return false;
    }
}
