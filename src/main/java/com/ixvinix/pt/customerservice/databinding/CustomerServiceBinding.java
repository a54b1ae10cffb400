/*
 * Connects the customer service layout to the data binding runtime for a layout that stores no
 * variables and reports no field changes. The public constructor has mapBindings walk the inflated
 * tree into a 30-slot array, using sViewsWithIds to put each view that has an id at a fixed index.
 * The private constructor then passes the cast slots to the superclass. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty-flag word, guarded by synchronizing on
 * this: it is set to ask for a rebind and cleared when bindings run.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomerServiceBinding extends CustomerServiceUnloginBinding {
    // Maps view ids to their index in the bindings array.
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.help_title, 1);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.help_bg, 2);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.middle_line, 3);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.custom_mail_button, 4);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.custom_mail_text, 5);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.custom_mail_image, 6);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.location_button, 7);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.location_text, 8);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.location_image, 9);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.other_service_title, 10);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.other_service_recyclerview, 11);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.myfone_title, 12);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.buy_3c_bg, 13);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.CardView, 14);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.buy_3c_image, 15);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.myfone_button, 16);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.myfone_3c_button, 17);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.contact_benefit_button, 18);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.contact_benefit_image, 19);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.contract_benefit_text1, 20);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.contract_benefit_text2, 21);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.phone_free_select_button, 22);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.phone_free_select_image, 23);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.phone_free_select_text1, 24);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.phone_free_select_text2, 25);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.single_number_button, 26);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.single_number_image, 27);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.single_number_text1, 28);
        sViewsWithIds.put(com.ixvinix.pt.customerservice.R.id.single_number_text2, 29);
    }

    public CustomerServiceBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the slot count, one more than the highest index in sViewsWithIds, so slots 0
        // through 29 all fit. The null argument means no included layouts are mapped.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }
    private CustomerServiceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type that id has in the layout, so the order here follows
        // the superclass parameters, not the indexes. For example, R.id.CardView maps to 14, so
        // bindings[14] is passed first as a CardView. A slot whose view differs from its cast
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Space) bindings[3]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            );
        // Clears this view's tag once mapping is done. setRootTag then tags the root with this
        // binding so the binding can be found from the view.
        this.scrollContainer.setTag(null);
        setRootTag(root);
        // This runs after the field initializers, so it replaces the all-ones start value of
        // mDirtyFlags with 1 and schedules the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because the layout uses only this one flag
                // bit.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings. The flag is set first, so hasPendingBindings
        // reports true until that run clears it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags without touching any view, since nothing in this layout is bound to
            // data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        // Returns true for every variableId and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so a field change never marks this binding dirty.
        return false;
    }
}
