/*
 * Fills the view fields declared by RateChangeFragmentBinding for a layout that binds no
 * variables, and keeps the ViewDataBinding dirty-flag protocol. The public constructor collects
 * views with mapBindings into a nine-slot array, and the private one passes each slot, cast to its
 * type, to the superclass. It then tags the root and requests a first rebind. Since nothing is
 * bound, executeBindings only clears the flag.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public class ExchangeRateBinding extends RateChangeFragmentBinding {

    /**
     * null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id is mapped to its slot in the array that mapBindings fills. Slot 0 holds the
        // root, so eight ids plus the root give the size 9 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.now_rate_bg, 1);
        sViewsWithIds.put(R.id.nwo_rate_title, 2);
        sViewsWithIds.put(R.id.nwo_rate, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.change_rate_info, 5);
        sViewsWithIds.put(R.id.line2, 6);
        sViewsWithIds.put(R.id.tabLayout, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
    }
    /**
     * -1L has every bit set, so the binding starts dirty. invalidateAll narrows the flags to 0x1
     * and executeBindings clears them to 0.
     */
    private long mDirtyFlags = -1L;

    public ExchangeRateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the superclass expects; for example, bindings[5] is the view
     * with R.id.change_rate_info and must be a TextView, or construction throws
     * ClassCastException.
     */
    private ExchangeRateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in superclass parameter order. tabLayout is bindings[0], the root
        // layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // This clears the view tag on the bindings[0] view once mapBindings has finished reading
        // it.
        this.tabLayout.setTag(null);
        // This records this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // The constructor ends dirty with a rebind requested, so executeBindings runs at least
        // once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written here and read in hasPendingBindings under the same lock, so a
        // rebind request on one thread is seen by the other.
        synchronized(this) {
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
        // false means no field change ever causes a rebind, since the layout observes nothing.
        return false;
    }
}
