/*
 * Fills the twenty view fields of FragmentNewInvoiceBinding, whose layout has a ScrollView root
 * and binds no variables. The public constructor has mapBindings fill a 21-slot array from the id
 * table below. The private constructor hands each slot, cast to its type, to the superclass in the
 * superclass's parameter order, then tags the root and requests a first rebind. The dirty flag
 * only tracks whether that pending rebind has run, because executeBindings binds nothing.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public class InvoiceDiscountBinding extends FragmentNewInvoiceBinding {

    /**
     * null because no included layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id is paired with its array slot. Slots 1 to 20 come from this table and slot
        // 0 is the ScrollView root, which is why 21 is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_button, 1);
        sViewsWithIds.put(R.id.button_text, 2);
        sViewsWithIds.put(R.id.invoice, 3);
        sViewsWithIds.put(R.id.invoice_bg, 4);
        sViewsWithIds.put(R.id.no_invoice, 5);
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.invoice_recyclerview, 7);
        sViewsWithIds.put(R.id.discount, 8);
        sViewsWithIds.put(R.id.discount_bg, 9);
        sViewsWithIds.put(R.id.no_discount, 10);
        sViewsWithIds.put(R.id.image_discount, 11);
        sViewsWithIds.put(R.id.discount_recyclerview, 12);
        sViewsWithIds.put(R.id.bt_invoice_twm_pay, 13);
        sViewsWithIds.put(R.id.information_title, 14);
        sViewsWithIds.put(R.id.first_title, 15);
        sViewsWithIds.put(R.id.first_information, 16);
        sViewsWithIds.put(R.id.second_title, 17);
        sViewsWithIds.put(R.id.second_information, 18);
        sViewsWithIds.put(R.id.third_title, 19);
        sViewsWithIds.put(R.id.third_information, 20);
    }
    /**
     * This starts with all bits set, so hasPendingBindings is true until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public InvoiceDiscountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private InvoiceDiscountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not the slot numbers. For
        // example, the first view argument is bindings[13], the view with R.id.bt_invoice_twm_pay,
        // cast to Button, and bindings[0] is the ScrollView root. A slot whose view has another
        // type throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            );
        // This clears the tag on the root ScrollView after mapping has read it.
        this.scrollView.setTag(null);
        // The binding is attached to the root view so it can be looked up from that view later.
        setRootTag(root);
        // The binding is marked dirty and a rebind is scheduled, so executeBindings runs once and
        // resets mDirtyFlags to 0.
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
            // Any nonzero value, including the initial -1L, counts as pending.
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
        // This returns true for every variableId and object without storing either.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so returning false keeps field changes from
        // triggering a rebind.
        return false;
    }
}
