/*
 * Binds the views of a layout that has no variables to the fields declared by
 * DetailContentBinding. A static table maps each view id to a slot in a 31-entry array.
 * mapBindings fills that array from the root, and the private constructor passes the slots to the
 * superclass in that class's parameter order. After construction the dirty flag is set and a
 * rebind is requested, but executeBindings only clears the flag, since nothing is bound.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.ixvinix.pt.customerservice.R;

public class IntroductionQuotaBinding extends DetailContentBinding {

    /**
     * Maps each resource id to array slots 1 through 30. Slot 0 has no entry here, and the
     * constructor reads it as a ScrollView.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.introduction, 1);
        sViewsWithIds.put(R.id.introduction_image, 2);
        sViewsWithIds.put(R.id.introduction_title, 3);
        sViewsWithIds.put(R.id.introduction_content, 4);
        sViewsWithIds.put(R.id.introduction_title2, 5);
        sViewsWithIds.put(R.id.introduction_list_image1, 6);
        sViewsWithIds.put(R.id.introduction_list1, 7);
        sViewsWithIds.put(R.id.introduction_list_image2, 8);
        sViewsWithIds.put(R.id.introduction_list2, 9);
        sViewsWithIds.put(R.id.introduction_list_image3, 10);
        sViewsWithIds.put(R.id.introduction_list3, 11);
        sViewsWithIds.put(R.id.play_store_title, 12);
        sViewsWithIds.put(R.id.play_store_setting, 13);
        sViewsWithIds.put(R.id.play_store_setting_content, 14);
        sViewsWithIds.put(R.id.line, 15);
        sViewsWithIds.put(R.id.remaining_quota_title, 16);
        sViewsWithIds.put(R.id.can_use_quota_2, 17);
        sViewsWithIds.put(R.id.progressbar, 18);
        sViewsWithIds.put(R.id.progressbar_shadow, 19);
        sViewsWithIds.put(R.id.can_use_quota_2_title, 20);
        sViewsWithIds.put(R.id.play_store_teaching_button, 21);
        sViewsWithIds.put(R.id.play_store_setting_button, 22);
        sViewsWithIds.put(R.id.call_188, 23);
        sViewsWithIds.put(R.id.call_title, 24);
        sViewsWithIds.put(R.id.call_content, 25);
        sViewsWithIds.put(R.id.call_button, 26);
        sViewsWithIds.put(R.id.discount, 27);
        sViewsWithIds.put(R.id.discount_title, 28);
        sViewsWithIds.put(R.id.discount_content, 29);
        sViewsWithIds.put(R.id.discount_button, 30);
    }

    /**
     * Starts at -1 so every bit is set before the constructor calls invalidateAll; after
     * executeBindings has run it stays 0 until the next invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public IntroductionQuotaBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array length, one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, null, sViewsWithIds));
    }
    private IntroductionQuotaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not by number. R.id.call_188 sits
        // in slot 23, so bindings[23] is the first view argument, cast to ConstraintLayout. If a
        // view's real type does not match its cast, the call throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.Button) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.Button) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.Button) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[18]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the tag on scrollView after mapping; setRootTag then tags root with this binding.
        this.scrollView.setTag(null);
        setRootTag(root);
            // Marks the binding dirty and schedules a pass, so hasPendingBindings reports true
            // until executeBindings runs.
            invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag: the layout has no expressions, so there is nothing to write to the
        // views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock as the writes, so a flag set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value counts as pending, and 1 is the single flag this binding uses.
            mDirtyFlags = 0x1L;
        }
            requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }
}
