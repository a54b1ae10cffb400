/*
 * ViewDataBinding subclass of DiscountListItemBinding for a layout that declares no variables. The
 * public constructor has mapBindings fill a six-slot view array using the sViewsWithIds table. The
 * private constructor hands chosen slots to the superclass, clears the tag on discountContainer,
 * tags the root and schedules a first rebind. executeBindings only resets mDirtyFlags, so a rebind
 * leaves every view unchanged.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ixvinix.pt.customerservice.R;

public class NotificationItemBinding extends DiscountListItemBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child view id to its slot in the array that mapBindings fills, numbered 1 to
        // 5. Slot 0 is not in this table; the private constructor reads it as the
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.desc, 3);
        sViewsWithIds.put(R.id.bottom_line, 4);
        sViewsWithIds.put(R.id.message, 5);
    }

    public NotificationItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length, slots 0 to 5, which matches the highest slot 5 in sViewsWithIds.
        // The null passes no included-layout information.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private NotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observable field is tracked; this is consistent
        // with onFieldChange always returning false. The slots are reordered to fit the superclass
        // constructor's parameter order, for example slot 4 first and slot 0 fourth.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        // The tag is cleared after the superclass has stored the views, and the root is then
        // tagged with this binding before invalidateAll requests the first rebind.
        this.discountContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The same lock on this guards every read and write of mDirtyFlags in this class.
        synchronized(this) {
            mDirtyFlags = 0;
        }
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

    /**
     * Sets only bit 0, which is the one flag this binding uses, and then asks the runtime to
     * schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
