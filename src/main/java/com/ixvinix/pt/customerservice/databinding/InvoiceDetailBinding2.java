/*
 * Concrete data binding for the invoice detail screen that finds all its views in a single pass
 * over the view tree. A static table maps each view's resource id to a slot, and
 * ViewDataBinding.mapBindings fills a 43-slot array from the root. The private constructor casts
 * each slot and passes it to the FragmentNewInvoiceDetailBinding superclass in that class's
 * parameter order. The layout has no variables or observable fields, so only a dirty flag is
 * tracked: the constructor and invalidateAll set it and request a rebind, and executeBindings
 * clears it.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public class InvoiceDetailBinding2 extends FragmentNewInvoiceDetailBinding {

    /**
     * Keys are view resource ids and values are indexes into the array that mapBindings returns.
     * Slots 1 to 42 are used here; slot 0 is not in the table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.invoice, 1);
        sViewsWithIds.put(R.id.item_no_title_bg, 2);
        sViewsWithIds.put(R.id.item_no_title, 3);
        sViewsWithIds.put(R.id.item_no, 4);
        sViewsWithIds.put(R.id.nature_type_title, 5);
        sViewsWithIds.put(R.id.nature_type, 6);
        sViewsWithIds.put(R.id.billing_period_title, 7);
        sViewsWithIds.put(R.id.billing_period, 8);
        sViewsWithIds.put(R.id.item_date_title, 9);
        sViewsWithIds.put(R.id.item_date, 10);
        sViewsWithIds.put(R.id.tot_amount_title, 11);
        sViewsWithIds.put(R.id.tot_amount, 12);
        sViewsWithIds.put(R.id.line1, 13);
        sViewsWithIds.put(R.id.invoicing_title, 14);
        sViewsWithIds.put(R.id.receipt_name_title, 15);
        sViewsWithIds.put(R.id.receipt_name, 16);
        sViewsWithIds.put(R.id.gui_amt_title, 17);
        sViewsWithIds.put(R.id.gui_amt, 18);
        sViewsWithIds.put(R.id.tax_amt_title, 19);
        sViewsWithIds.put(R.id.tax_amt, 20);
        sViewsWithIds.put(R.id.line2, 21);
        sViewsWithIds.put(R.id.total_title, 22);
        sViewsWithIds.put(R.id.total, 23);
        sViewsWithIds.put(R.id.line3, 24);
        sViewsWithIds.put(R.id.barcode, 25);
        sViewsWithIds.put(R.id.barcode_title, 26);
        sViewsWithIds.put(R.id.barcode1, 27);
        sViewsWithIds.put(R.id.barcode1_title, 28);
        sViewsWithIds.put(R.id.barcode1_desc, 29);
        sViewsWithIds.put(R.id.barcode2, 30);
        sViewsWithIds.put(R.id.barcode2_title, 31);
        sViewsWithIds.put(R.id.barcode2_desc, 32);
        sViewsWithIds.put(R.id.line4, 33);
        sViewsWithIds.put(R.id.yearmonth_title, 34);
        sViewsWithIds.put(R.id.yearmonth, 35);
        sViewsWithIds.put(R.id.BILL_NBR_title, 36);
        sViewsWithIds.put(R.id.BILL_NBR, 37);
        sViewsWithIds.put(R.id.checkCode_title, 38);
        sViewsWithIds.put(R.id.checkCode, 39);
        sViewsWithIds.put(R.id.carrier_paper, 40);
        sViewsWithIds.put(R.id.barcode_title2, 41);
        sViewsWithIds.put(R.id.image, 42);
    }

    /**
     * Bit mask of pending changes, read and written only under the instance lock. The initial -1
     * marks everything pending until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public InvoiceDetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 is the array size: one more than the highest slot index, 42, so every table entry
        // fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, null, sViewsWithIds));
    }
    private InvoiceDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each argument is cast from the slot the
        // table names. For example, R.id.BILL_NBR maps to 37, so bindings[37] becomes the first
        // TextView argument, while slot 0 is cast to the ScrollView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[33]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            );
        // Clears contentScroll's tag now that mapBindings has finished reading view tags.
        this.contentScroll.setTag(null);
        // Stores this binding on the root so the library can find the binding from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No values are pushed to views, so executing only clears the dirty flags under the lock.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero mask, including the initial -1 or the 0x1 from invalidateAll, means
            // bindings are pending.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind is called outside the lock; it schedules executeBindings for later rather
        // than running it inline.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        // Reports success for any id and value; nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed local fields, no listener is registered, so a field change never
        // marks this binding dirty.
        return false;
    }
}
