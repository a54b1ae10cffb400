/*
 * Binds a layout with a title, a bottom line and an arrow image under a ConstraintLayout, and
 * passes these views to the SettingNumberListItemBinding constructor. The public constructor
 * collects the views with mapBindings; the private constructor hands them to the superclass, then
 * sets tags and marks the binding dirty. The layout has no variables or observed fields, so
 * executeBindings only clears the dirty flag.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ixvinix.pt.customerservice.R;

public class TitleBottomLineBinding extends SettingNumberListItemBinding {

    /**
     * Maps each view id to its slot in the bindings array: title to 1, bottom_line to 2,
     * messgae_Arrow to 3; slot 0 is not listed here.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.bottom_line, 2);
        sViewsWithIds.put(R.id.messgae_Arrow, 3);
    }

    /**
     * -1 has every bit set, so the binding counts as pending from the start; invalidateAll in the
     * constructor resets it to 1, and only executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public TitleBottomLineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the length of the bindings array: the three mapped slots plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private TitleBottomLineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, consistent with onFieldChange never reporting a change.
        // The slots are passed in the superclass's parameter order (2, 0, 3, 1), not by index.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.contentLayout.setTag(null);
        // setRootTag records this binding on root after the tag on contentLayout is cleared.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind() is called only after the lock on this is released.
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
            mDirtyFlags = 0;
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
