/*
 * Connects the invoice detail layout to the fields of BaseInvoiceDetailBinding by position and
 * keeps a dirty flag for the data binding framework. The static table maps 37 view ids to slots 1
 * through 37. mapBindings fills a 38-slot array from that table and the root, and the private
 * constructor casts each slot into the superclass constructor. The layout has no variables, so a
 * rebind only clears the flag.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ixvinix.pt.customerservice.R;

public class InvoiceDetailBinding extends BaseInvoiceDetailBinding {
    // Maps view ids to their index in the bindings array
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor calls
     * invalidateAll; any non-zero value means a rebind is owed.
     */
    private long mDirtyFlags = -1L;

    public InvoiceDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 38 is the highest slot index (37, for send_button) plus one; adding a view to the
        // table means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, null, sViewsWithIds));
    }

    private InvoiceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order here must match sViewsWithIds. Slot 0 has no id entry and is cast to
        // ConstraintLayout, while send_button, put at 37, arrives as the final Button argument. A
        // mismatch gives a ClassCastException or wires a field to the wrong view.
        super(bindingComponent, root, 0, (TextView) bindings[22], (TextView) bindings[24], (TextView) bindings[27],
                (TextView) bindings[29], (TextView) bindings[31], (TextView) bindings[4], (TextView) bindings[8],
                (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[15], (TextView) bindings[17],
                (TextView) bindings[19], (TextView) bindings[23], (TextView) bindings[25], (TextView) bindings[28],
                (TextView) bindings[30], (TextView) bindings[32], (TextView) bindings[35], (TextView) bindings[34],
                (TextView) bindings[5], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[13],
                (TextView) bindings[16], (TextView) bindings[18], (TextView) bindings[20],
                (ConstraintLayout) bindings[1], (View) bindings[6], (View) bindings[33], (TextView) bindings[21],
                (TextView) bindings[26], (TextView) bindings[7], (TextView) bindings[14], (TextView) bindings[3],
                (TextView) bindings[2], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[36],
                (Button) bindings[37]);
        this.topLayout.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs at least once
        // after construction.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use to write, so
            // the answer matches the latest write from any thread.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables or expressions, executing bindings amounts to clearing the flag,
            // so hasPendingBindings turns false.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.invoice, 1);
        sViewsWithIds.put(R.id.package_name_title, 2);
        sViewsWithIds.put(R.id.package_name, 3);
        sViewsWithIds.put(R.id.c_item_3_title, 4);
        sViewsWithIds.put(R.id.desc_3, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.p_item_5, 7);
        sViewsWithIds.put(R.id.c_item_4, 8);
        sViewsWithIds.put(R.id.desc_4, 9);
        sViewsWithIds.put(R.id.c_item_5, 10);
        sViewsWithIds.put(R.id.desc_5, 11);
        sViewsWithIds.put(R.id.c_item_6, 12);
        sViewsWithIds.put(R.id.desc_6, 13);
        sViewsWithIds.put(R.id.p_item_7, 14);
        sViewsWithIds.put(R.id.c_item_7, 15);
        sViewsWithIds.put(R.id.desc_7, 16);
        sViewsWithIds.put(R.id.c_item_8, 17);
        sViewsWithIds.put(R.id.desc_8, 18);
        sViewsWithIds.put(R.id.c_item_9, 19);
        sViewsWithIds.put(R.id.desc_9, 20);
        sViewsWithIds.put(R.id.p_item_10, 21);
        sViewsWithIds.put(R.id.c_item_10, 22);
        sViewsWithIds.put(R.id.desc_10, 23);
        sViewsWithIds.put(R.id.c_item_11, 24);
        sViewsWithIds.put(R.id.desc_11, 25);
        sViewsWithIds.put(R.id.p_item_12, 26);
        sViewsWithIds.put(R.id.c_item_12, 27);
        sViewsWithIds.put(R.id.desc_12, 28);
        sViewsWithIds.put(R.id.c_item_13, 29);
        sViewsWithIds.put(R.id.desc_13, 30);
        sViewsWithIds.put(R.id.c_item_14, 31);
        sViewsWithIds.put(R.id.desc_14, 32);
        sViewsWithIds.put(R.id.line2, 33);
        sViewsWithIds.put(R.id.desc_15_title, 34);
        sViewsWithIds.put(R.id.desc_15, 35);
        sViewsWithIds.put(R.id.send_bg, 36);
        sViewsWithIds.put(R.id.send_button, 37);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever marks this binding dirty.
        return false;
    }
}
