/*
 * Data-binding class for an order detail screen whose root is a ScrollView; it declares no
 * variables and evaluates no expressions, and only supplies the inherited view fields. The public
 * constructor asks mapBindings for 21 slots using the id-to-slot table. The private constructor
 * passes those slots to the superclass constructor in its parameter order, not in slot order.
 * Dirty flags start at -1, invalidateAll resets them to 1 and requests a rebind, and
 * executeBindings sets them to 0.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public class OrderDetailBinding extends FragmentDcbSearchDetailBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Twenty ids fill slots 1 to 20 and slot 0 holds the root, which has no entry here; each
        // slot number must match the index read for that view in the private constructor.
        sViewsWithIds.put(R.id.order_detail, 1);
        sViewsWithIds.put(R.id.order_number_title, 2);
        sViewsWithIds.put(R.id.order_number, 3);
        sViewsWithIds.put(R.id.transaction_date_title, 4);
        sViewsWithIds.put(R.id.transaction_date, 5);
        sViewsWithIds.put(R.id.transaction_status_title, 6);
        sViewsWithIds.put(R.id.transaction_status, 7);
        sViewsWithIds.put(R.id.payment_status_title, 8);
        sViewsWithIds.put(R.id.payment_status, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.transaction_money_title, 11);
        sViewsWithIds.put(R.id.transaction_money, 12);
        sViewsWithIds.put(R.id.line2, 13);
        sViewsWithIds.put(R.id.product_info, 14);
        sViewsWithIds.put(R.id.recyclerview, 15);
        sViewsWithIds.put(R.id.information_title, 16);
        sViewsWithIds.put(R.id.first_title, 17);
        sViewsWithIds.put(R.id.first_information, 18);
        sViewsWithIds.put(R.id.second_title, 19);
        sViewsWithIds.put(R.id.second_information, 20);
    }

    // State variable
    private long mDirtyFlags = -1L;

    public OrderDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array length, covering slots 0 through 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private OrderDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional casts, so order matters: the first passed is slot 18
        // (first_information), then 17 and 16, the two lines at 10 and 13, and so on, with the
        // root at slot 0 in thirteenth place. Swapping two views of the same type still compiles
        // but binds the wrong widget.
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[18],
                (android.widget.TextView) bindings[17],
                (android.widget.TextView) bindings[16],
                (android.view.View) bindings[10],
                (android.view.View) bindings[13],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[8],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[14],
                (androidx.recyclerview.widget.RecyclerView) bindings[15],
                (android.widget.ScrollView) bindings[0],
                (android.widget.TextView) bindings[20],
                (android.widget.TextView) bindings[19],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[6]
        );
        // scrollContainer is the field filled from slot 0, the root.
        scrollContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting exactly 1 rather than 0 keeps hasPendingBindings true until the next
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any flag is set. executeBindings() clears the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
