package com.ixvinix.pt.customerservice.databinding;

import android.view.View;

import com.ixvinix.pt.customerservice.R;

public  class TitleLineArrowBinding extends BbServiceOrderItemBinding  {

    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, which is why the count
     * passed below is 4.
     */
    private static final android.util.SparseIntArray bindingIndexes;
    static {
        bindingIndexes = new android.util.SparseIntArray();
        bindingIndexes.put(R.id.text_title, 1);
        bindingIndexes.put(R.id.view_line, 2);
        bindingIndexes.put(R.id.img_arrow, 3);
    }

    // Non-zero while a rebind is pending
    private long dirtyFlags = -1;
    public TitleLineArrowBinding(androidx.databinding.f_2 bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.i_2.q(bindingComponent, root, 4, null, bindingIndexes));
    }
    private TitleLineArrowBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.container.setTag(null);
        u(root);
        markDirty();
    }
    @Override
    protected void h() {
        // Writes to a long are not atomic in Java without synchronization, so every access to
        // dirtyFlags holds this lock.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean m() {
        synchronized(this) {
            // dirtyFlags starts at -1 and markDirty sets it to 1. Only h() returns it to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        // t() is called after the lock is released, so the lock is not held during that call.
        t();
    }
}
