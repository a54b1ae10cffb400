/*
 * Binds the card-form layout through the data binding framework. mapBindings walks the root once
 * and fills a five-slot array: index 0 holds the root LinearLayout and indices 1 to 4 hold the
 * views listed in sViewsWithIds. The private constructor hands those to DialogCardMenuEditBinding.
 * mDirtyFlags tracks whether a rebind is owed: invalidateAll sets it, executeBindings clears it,
 * and no variables or observed fields ever set it again.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvinix.pt.customerservice.R;

public class CardFormBinding extends DialogCardMenuEditBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_name, 1);
        sViewsWithIds.put(R.id.card_id, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
    }

    @NonNull
    private final LinearLayout cardForm;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CardFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CardFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, which matches onFieldChange having nothing to observe.
        // Arguments go in descending slot order: slot 4 (btn_back) first, slot 1 (card_name) last.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[3]
                , (EditText) bindings[2]
                , (EditText) bindings[1]
                );
        this.cardForm = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding to the root so it can
        // be found from the view later.
        this.cardForm.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Narrowing the all-ones initial value to a single bit still leaves the flags nonzero,
            // so hasPendingBindings reports true until executeBindings zeroes them.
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
