/*
 * Data-binding implementation of MyListViewBinding for a layout that declares no variables. The
 * constructor maps the view tree into a nine-slot array keyed by viewIndexById, passes the typed
 * views to the superclass and marks everything dirty. invalidateAll then schedules
 * executeBindings, which only clears dirtyFlags, so hasPendingBindings reports true until that
 * first pass runs.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.MyListView;

public class LoginManageBinding extends MyListViewBinding {

    /**
     * Slot 0 of the mapped array is the root, so these eight ids plus the root give the nine slots
     * requested below.
     */
    private static final SparseIntArray viewIndexById = new SparseIntArray();
    private long dirtyFlags;

    static {
        viewIndexById.put(R.id.title_Linear, 1);
        viewIndexById.put(R.id.image_backkey, 2);
        viewIndexById.put(R.id.title, 3);
        viewIndexById.put(R.id.lineView, 4);
        viewIndexById.put(R.id.login_text, 5);
        viewIndexById.put(R.id.listV, 6);
        viewIndexById.put(R.id.add_login_num, 7);
        viewIndexById.put(R.id.manage_login_remind, 8);
    }

    public LoginManageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIndexById));
    }

    private LoginManageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the index in viewIndexById: for example, slot 7 is add_login_num as
        // a Button and slot 3 is title as a TextView.
        super(bindingComponent, root, 0, (Button) bindings[7], (ConstraintLayout) bindings[0],
                (ImageView) bindings[2], (View) bindings[4], (MyListView) bindings[6], (TextView) bindings[5],
                (TextView) bindings[8], (TextView) bindings[3], (ConstraintLayout) bindings[1]);
        // Starts with every bit set; invalidateAll narrows it to 1L.
        this.dirtyFlags = -1L;
        contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        // Returns true for any id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
