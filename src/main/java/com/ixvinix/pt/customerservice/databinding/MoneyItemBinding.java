/*
 * Data-binding implementation for a list-item layout with no variables. The constructor maps the
 * root and four id'd views into the superclass's view arguments. The dirty-flag methods only track
 * whether a rebind is pending, because executeBindings writes nothing to the views.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvinix.pt.customerservice.R;

public class MoneyItemBinding extends DcbDetailSearchListItemBinding {

    /**
     * Maps view ids to slots 1–4 of the bindings array. Slot 0 is not listed and is cast to the
     * ConstraintLayout handed to the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so bindings count as pending even before invalidateAll first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_Text, 1);
        sViewsWithIds.put(R.id.bottom_line, 2);
        sViewsWithIds.put(R.id.money, 3);
        sViewsWithIds.put(R.id.messgae_Arrow, 4);
    }

    public MoneyItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                            @NonNull View root) {
        // mapBindings walks root and returns a five-slot array. The private constructor casts its
        // slots into the superclass's view arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private MoneyItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
                             View root, Object[] bindings) {
        // Slots are taken by index, not in order: 2 is bottom_line as a plain View, 0 is the
        // ConstraintLayout, 1 is main_Text, 4 is messgae_Arrow and 3 is money.
        super(bindingComponent, root, 0
                , (View) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                );
        itemContainer.setTag(null);

        // setRootTag stores this binding on the root so DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        invalidateAll();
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

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means bindings are pending, and requestRebind schedules
            // executeBindings, which resets the flags to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
