/*
 * Binds the views of a layout through the androidx data binding base class rather than direct
 * lookups. The public constructor has mapBindings collect views into a 47-slot array, and the
 * private one casts chosen slots into the superclass constructor. The layout holds no variables or
 * observed fields, so the only state here is a dirty-flag word guarded by the instance lock.
 * Construction ends with invalidateAll, which marks work and requests a rebind. executeBindings
 * then only clears the flags, and hasPendingBindings reports whether any are still set.
 */
package com.ixvinix.pt.customerservice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public class QuotaDetailBinding extends DcbDetailFragmentBinding {

    /**
     * Maps each view id in the layout to its slot in the array built by mapBindings. Slots 1 to 46
     * are listed, each once, and slot 0 is not in the table.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        // Filled once in the static initializer and only read afterwards, by the public
        // constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.introduction, 1);
        VIEW_IDS.put(R.id.introduction_image, 2);
        VIEW_IDS.put(R.id.introduction_content, 3);
        VIEW_IDS.put(R.id.layout_top_status, 4);
        VIEW_IDS.put(R.id.discount, 5);
        VIEW_IDS.put(R.id.discount_title, 6);
        VIEW_IDS.put(R.id.discount_button, 7);
        VIEW_IDS.put(R.id.discount_content, 8);
        VIEW_IDS.put(R.id.quota, 9);
        VIEW_IDS.put(R.id.quota_title, 10);
        VIEW_IDS.put(R.id.open_status, 11);
        VIEW_IDS.put(R.id.remaining_quota_title, 12);
        VIEW_IDS.put(R.id.progressbar, 13);
        VIEW_IDS.put(R.id.can_use_total_amount, 14);
        VIEW_IDS.put(R.id.can_use_quota_2, 15);
        VIEW_IDS.put(R.id.event_btn, 16);
        VIEW_IDS.put(R.id.ic_arrow, 17);
        VIEW_IDS.put(R.id.line, 18);
        VIEW_IDS.put(R.id.update_quota, 19);
        VIEW_IDS.put(R.id.layout_set_quota, 20);
        VIEW_IDS.put(R.id.img_setQuota, 21);
        VIEW_IDS.put(R.id.text_high_quota, 22);
        VIEW_IDS.put(R.id.line3, 23);
        VIEW_IDS.put(R.id.update_quota_Layout, 24);
        VIEW_IDS.put(R.id.update_quota_title, 25);
        VIEW_IDS.put(R.id.layout_pay, 26);
        VIEW_IDS.put(R.id.pay_title, 27);
        VIEW_IDS.put(R.id.layout_before_pay, 28);
        VIEW_IDS.put(R.id.line4, 29);
        VIEW_IDS.put(R.id.layout_auto_pay, 30);
        VIEW_IDS.put(R.id.layout_bottom_status, 31);
        VIEW_IDS.put(R.id.search, 32);
        VIEW_IDS.put(R.id.search_title, 33);
        VIEW_IDS.put(R.id.layout_type, 34);
        VIEW_IDS.put(R.id.text_type, 35);
        VIEW_IDS.put(R.id.line2, 36);
        VIEW_IDS.put(R.id.one_month_button, 37);
        VIEW_IDS.put(R.id.three_month_button, 38);
        VIEW_IDS.put(R.id.six_month_button, 39);
        VIEW_IDS.put(R.id.date_start, 40);
        VIEW_IDS.put(R.id.date_to, 41);
        VIEW_IDS.put(R.id.date_end, 42);
        VIEW_IDS.put(R.id.search_button, 43);
        VIEW_IDS.put(R.id.reminder, 44);
        VIEW_IDS.put(R.id.reminder_title, 45);
        VIEW_IDS.put(R.id.reminder_recyclerView, 46);
    }

    /**
     * Starts at -1, with all bits set, so hasPendingBindings() reports pending work even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public QuotaDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 47 is the array length, one more than the highest slot in VIEW_IDS. The null means no
        // included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, null, VIEW_IDS));
    }

    /**
     * Each argument casts one slot to its view type, so these slot numbers must stay in step with
     * VIEW_IDS. Moving an id to another slot without changing the matching cast passes the wrong
     * view or throws ClassCastException. Slot 0 is cast to ScrollView.
     */
    private QuotaDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (TextView) bindings[42]
                , (TextView) bindings[40]
                , (TextView) bindings[41]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[16]
                , (ImageView) bindings[17]
                , (ImageView) bindings[21]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[3]
                , (CardView) bindings[2]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[31]
                , (ConstraintLayout) bindings[26]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[34]
                , (View) bindings[18]
                , (View) bindings[36]
                , (View) bindings[23]
                , (View) bindings[29]
                , (Button) bindings[37]
                , (ConstraintLayout) bindings[11]
                , (TextView) bindings[27]
                , (ProgressBar) bindings[13]
                , (ConstraintLayout) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (ConstraintLayout) bindings[44]
                , (RecyclerView) bindings[46]
                , (TextView) bindings[45]
                , (ScrollView) bindings[0]
                , (ConstraintLayout) bindings[32]
                , (Button) bindings[43]
                , (TextView) bindings[33]
                , (Button) bindings[39]
                , (TextView) bindings[22]
                , (TextView) bindings[35]
                , (Button) bindings[38]
                , (ConstraintLayout) bindings[19]
                , (LinearLayout) bindings[24]
                , (TextView) bindings[25]
        );
        // Clears the tag on contentScroll. setRootTag then stores this binding on the root view so
        // it can be found from that view later.
        this.contentScroll.setTag(null);
        this.setRootTag(root);
        // Runs last, so requestRebind() is only invoked after every view field and the root have been set.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No binding expressions exist, so running the bindings amounts to clearing every
            // dirty bit under the same lock the other methods use.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags inside the lock, matching the writes in executeBindings and
            // invalidateAll.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the flags with 1 rather than adding bit 0, so any other bits that were set are
     * dropped. requestRebind() is called after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any variableId without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, so there is never a change to react to and no rebind is
     * requested from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
