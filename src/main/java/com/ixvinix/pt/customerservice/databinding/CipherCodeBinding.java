package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public class CipherCodeBinding extends DialogCardMenuDeleteBinding  {

    /**
     * Maps view ids to slots in the bindings array; slot 0 is the root, so the ids use slots 1 to
     * 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cipherCode, 1);
        sViewsWithIds.put(R.id.btn_confirm, 2);
        sViewsWithIds.put(R.id.btn_back, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public CipherCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CipherCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slot 3 (btn_back), slot 2 (btn_confirm), then slot 1 (cipherCode),
        // in that order.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (Button) bindings[2]
                , (EditText) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        u(root);
        invalidateAll();
    }

    @Override
    protected void h() {
        synchronized(this) {
            // After clearing to 0, m() reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean m() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes m() return true until h() clears it.
                mDirtyFlags = 0x1L;
        }
        t();
    }
}
