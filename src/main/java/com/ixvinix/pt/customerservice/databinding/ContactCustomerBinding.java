/*
 * Data-binding implementation for a layout with no variables: it maps seven view slots from the
 * root, passes them to the superclass and keeps one dirty flag. mapBindings fills slot 0 and the
 * slots listed in sViewsWithIds. The constructor tags the root, and invalidateAll marks the
 * binding dirty and schedules a rebind. executeBindings only clears the flag, so
 * hasPendingBindings stays true from construction until the first rebind runs.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;

import com.ixvinix.pt.customerservice.R;

public class ContactCustomerBinding extends FragmentContactCustomerServiceNewBinding {

    /**
     * Maps each view ID to its slot in the array built by mapBindings; for example
     * contact_customer_title goes to slot 2, which the constructor casts to TextView.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contact_customer_title_bg, 1);
        sViewsWithIds.put(R.id.contact_customer_title, 2);
        sViewsWithIds.put(R.id.contact_linear_layout, 3);
        sViewsWithIds.put(R.id.toolbar_contact_title_bg, 4);
        sViewsWithIds.put(R.id.toolbar_contact_title, 5);
        sViewsWithIds.put(R.id.contact_linear_layout2, 6);
    }

    /**
     * The all-ones start value is overwritten with 1 by invalidateAll at the end of the
     * constructor.
     */
    private long contactDirtyFlags = 0xffffffffffffffffL;

    public ContactCustomerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 covers slots 0 to 6: the six IDs in sViewsWithIds plus slot 0, which is not in the map
        // and is passed on as the ScrollView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ContactCustomerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ScrollView) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        );
        // Clears the tag that mapBindings read, then setRootTag stores this binding on the root so
        // it can be found from the view.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so clearing the flag is the whole rebind.
            contactDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            contactDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (contactDirtyFlags != 0) {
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
