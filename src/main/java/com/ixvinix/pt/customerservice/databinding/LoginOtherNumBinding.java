/*
 * Data-binding subclass of NewMultipleLoginBinding for a layout with nine ID-tagged views. The
 * views are located once by mapBindings and handed to the superclass constructor. It declares no
 * variables and no observed fields. Its rebinding cycle only sets and clears a dirty flag under
 * the object's lock: invalidateAll marks it dirty and schedules a rebind, and executeBindings
 * clears the flag.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

@SuppressWarnings("unchecked")
public class LoginOtherNumBinding extends NewMultipleLoginBinding {

    /**
     * Maps each view's resource ID to its slot in the bindings array. Slots 1 to 9 come from here;
     * slot 0 is not listed in this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_Linear, 1);
        sViewsWithIds.put(R.id.image_backkey, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.lineView, 4);
        sViewsWithIds.put(R.id.select_loginnum_title, 5);
        sViewsWithIds.put(R.id.listV, 6);
        sViewsWithIds.put(R.id.login_other_num_bt, 7);
        sViewsWithIds.put(R.id.max_number_count, 8);
        sViewsWithIds.put(R.id.delete_num_bt, 9);
    }

    public LoginOtherNumBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 10 slots, one for each index up to 9 used below, with no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private LoginOtherNumBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the table, not argument order. delete_num_bt maps to 9, so bindings[9]
        // is the Button passed second. The 0 is the count of observed local fields, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
              , (android.widget.Button) bindings[9]
              , (android.widget.ImageView) bindings[2]
              , (android.view.View) bindings[4]
              , (com.ixvinix.pt.customerservice.models.MyListView) bindings[6]
              , (android.widget.Button) bindings[7]
              , (android.widget.TextView) bindings[8]
              , (android.widget.TextView) bindings[5]
              , (android.widget.TextView) bindings[3]
              , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
              );
        // Clears the tag on contentLayout before the root is tagged with this binding.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 is the only dirty bit used; it marks the whole binding for the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means invalidateAll has set the flag and executeBindings has not yet cleared
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values are written here; running the binding only resets the flag, so
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }

    /**
     * The initializer runs after the superclass constructor and before the rest of this
     * constructor's body, so invalidateAll then replaces all-ones with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
