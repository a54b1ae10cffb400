/*
 * Data-binding class for a customer-service dashboard layout with a ScrollView root. The first
 * constructor maps the tree into a 19-slot array, using the id-to-slot table for slots 1 to 18.
 * The second constructor casts those slots to view types and passes them to the superclass in its
 * parameter order. The layout has no variables or observed fields, so the binding work only clears
 * the dirty flag. dirtyFlags is read and written only inside synchronized blocks.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvinix.pt.customerservice.R;

public class ServiceDashboardBinding extends CustomerServiceFragmentBinding {

    /**
     * Maps each view id to its slot in the array returned by mapBindings. For example, help_title
     * goes to slot 1, so bindings[1] is the help title TextView. Slot 0 has no entry here.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.help_title, 1);
        VIEWS_WITH_IDS.put(R.id.help_bg, 2);
        VIEWS_WITH_IDS.put(R.id.middle_line, 3);
        VIEWS_WITH_IDS.put(R.id.little_my_button, 4);
        VIEWS_WITH_IDS.put(R.id.little_my_text, 5);
        VIEWS_WITH_IDS.put(R.id.little_my_image, 6);
        VIEWS_WITH_IDS.put(R.id.custom_mail_button, 7);
        VIEWS_WITH_IDS.put(R.id.custom_mail_text, 8);
        VIEWS_WITH_IDS.put(R.id.custom_mail_image, 9);
        VIEWS_WITH_IDS.put(R.id.location_button, 10);
        VIEWS_WITH_IDS.put(R.id.location_text, 11);
        VIEWS_WITH_IDS.put(R.id.location_image, 12);
        VIEWS_WITH_IDS.put(R.id.payment_title, 13);
        VIEWS_WITH_IDS.put(R.id.paymentCardView, 14);
        VIEWS_WITH_IDS.put(R.id.payment_recyclerview, 15);
        VIEWS_WITH_IDS.put(R.id.other_service_title, 16);
        VIEWS_WITH_IDS.put(R.id.otherCardView, 17);
        VIEWS_WITH_IDS.put(R.id.other_service_recyclerview, 18);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1;

    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    public ServiceDashboardBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 19 is the slot count: slots 1 to 18 from VIEWS_WITH_IDS plus slot 0. Adding a view to
        // the table requires raising this number.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 19,
                        null, VIEWS_WITH_IDS));
    }

    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
    private ServiceDashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // The 0 is the count of observable local fields, which matches onFieldChange always
        // returning false. The casts follow the superclass parameter order, not slot order:
        // bindings[7] comes first and bindings[0], the ScrollView, comes last. A slot whose view
        // type changes in the layout makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.Space) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[17]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (android.widget.TextView) bindings[16]
                , (androidx.cardview.widget.CardView) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ScrollView) bindings[0]
                );

        // Clears the tag on the ScrollView mapped from slot 0, then marks root as belonging to
        // this binding.
        this.scrollContainer.setTag(null);
        setRootTag(root);

        // Sets a dirty flag and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist to evaluate, so binding only clears the flags. After this,
            // hasPendingBindings returns false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is still pending. This includes the initial value of
            // -1.
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 0 under the lock before requesting a rebind. Doing it in
            // this order means a rebind that runs right away already sees the flag set.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        // Returns true for every variableId without storing anything.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields, no field change ever marks the binding dirty.
        return false;
    }
}
