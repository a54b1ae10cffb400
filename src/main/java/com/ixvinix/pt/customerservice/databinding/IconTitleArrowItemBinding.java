/*
 * Concrete data-binding class for a row with an icon, a title, a bottom line and an arrow, built
 * on SettingAccountItemBinding. The public constructor maps tagged views into a five-slot array,
 * and the private one hands those slots to the superclass and schedules a rebind through
 * invalidateAll. executeBindings only clears mDirtyFlags, because no variables or observed fields
 * feed the views. mDirtyFlags is the only state, and it is read and written under
 * synchronized(this) in the three methods that use it.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public class IconTitleArrowItemBinding extends SettingAccountItemBinding {
    /**
     * Slots 1 to 4 of the bindings array come from this map. Slot 0 is not listed here; the
     * private constructor casts it to ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.bottom_line, 3);
        sViewsWithIds.put(R.id.messgae_Arrow, 4);
    }

    public IconTitleArrowItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing every bit makes hasPendingBindings() report false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private IconTitleArrowItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Unpacks the slots by position, matching the indices in sViewsWithIds: [3] is
        // bottom_line, [1] is icon, [0] is the ConstraintLayout, [4] is messgae_Arrow and [2] is
        // title.
        super(bindingComponent, view, 0, (View) bindings[3], (ImageView) bindings[1], (ConstraintLayout) bindings[0], (ImageView) bindings[4], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        // Clears the tag on contentLayout before setRootTag tags the root with this binding.
        this.contentLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind.
        return false;
    }
}
