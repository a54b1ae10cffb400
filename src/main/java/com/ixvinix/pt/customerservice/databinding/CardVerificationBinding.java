/*
 * Data-binding implementation for a layout with two EditTexts and two Buttons under a LinearLayout
 * root, passing the found views up to DialogCardMenuAddBinding. The public constructor maps the
 * views into a five-slot array and forwards it. dirtyFlags is guarded by this instance's lock and
 * records whether a rebind is pending: invalidateAll sets it and executeBindings clears it.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public class CardVerificationBinding extends DialogCardMenuAddBinding {
    /**
     * Maps each child view id to its slot in the array filled by mapBindings; slot 0 is used for
     * the root.
     */
    private static final SparseIntArray idToIndex = new SparseIntArray();

    private long dirtyFlags;

    private final LinearLayout rootLayout;

    static {
        idToIndex.put(R.id.card_name, 1);
        idToIndex.put(R.id.card_id, 2);
        idToIndex.put(R.id.btn_confirm, 3);
        idToIndex.put(R.id.btn_back, 4);
    }

    public CardVerificationBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots: the root plus the four ids registered in the static block.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, idToIndex));
    }

    private CardVerificationBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slots go to the superclass in reverse order (btn_back, btn_confirm, card_id,
        // card_name), with zero observable local fields.
        super(bindingComponent, view, 0, (Button)bindings[4], (Button)bindings[3], (EditText)bindings[2], (EditText)bindings[1]);
        this.dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);

        this.setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There are no expressions to evaluate, so execution only marks the binding clean,
                // which makes hasPendingBindings return false.
                dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // requestRebind is called after leaving the lock and schedules executeBindings to run.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        // Every variableId is accepted and the value is discarded.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
