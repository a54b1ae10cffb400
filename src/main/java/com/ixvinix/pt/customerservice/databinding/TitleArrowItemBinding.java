/*
 * Fills the four view fields of OnlineMaintenanceAreaListItemBinding for a layout that binds no
 * variables. The public constructor collects views with mapBindings into a four-slot array, and
 * the private one passes the slots to the superclass, cast to their types. It then tags the root
 * and requests a first rebind. The dirty flag only records whether that rebind is still pending,
 * since executeBindings binds nothing.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public class TitleArrowItemBinding extends OnlineMaintenanceAreaListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 are given to the title, bottom_line and messgae_Arrow ids. Slot 0 is the
        // ConstraintLayout root, giving the array size of 4 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.bottom_line, 2);
        sViewsWithIds.put(R.id.messgae_Arrow, 3);
    }
    /**
     * All bits are set, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public TitleArrowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and places each view whose id appears in sViewsWithIds
        // into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass takes the views in the order bottom line, root, arrow, title, so bindings[2],
     * bindings[0], bindings[3], bindings[1] are passed. A view of another type throws
     * ClassCastException.
     */
    private TitleArrowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // layoutCustomerServiceItem holds bindings[0], the root; this clears the tag mapBindings
        // read from it.
        this.layoutCustomerServiceItem.setTag(null);
        // This records this binding on the root so it can be retrieved from the view later.
        setRootTag(root);
        // The binding is marked dirty and a rebind is requested, so executeBindings runs once and
        // sets mDirtyFlags to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // This only clears the flags, because the layout has no expressions to evaluate.
        synchronized(this) {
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
        // false means no field change causes a rebind, since no fields are observed.
        return false;
    }
}
