/*
 * Shows a list of strings as a numbered list, each row holding a number label and the text.
 * bindItem does the binding for onBindViewHolder and numbers each row from its adapter position,
 * so the data itself holds no numbers.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.ReminderItemBinding2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class NumberedTextAdapter extends RecyclerView.Adapter {
    private FragmentActivity activity;
    /**
     * Elements must be Strings, since bindItem casts each one.
     */
    private ArrayList items;
    private final String tag;

    /**
     * Both arguments must be non-null or checkNotNullParameter throws.
     */
    public NumberedTextAdapter(FragmentActivity fragmentActivity, ArrayList data) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(data, "dataList");
        this.activity = fragmentActivity;
        this.items = data;
        this.tag = RebatesAdapter.class.getSimpleName();
    }

    public void bindItem(NumberedTextViewHolder h, int pos) {
        Intrinsics.checkNotNullParameter(h, "holder");
        Object obj = items.get(pos);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        String data = (String) obj;
        // Both views get the c5C5C5C color resource on every bind, read through the activity
        // context.
        h.getOrderView().setTextColor(ContextCompat.getColor(activity,R.color.c5C5C5C));
        h.getReminderView().setTextColor(ContextCompat.getColor(activity, R.color.c5C5C5C));
        // Numbers start at 1: position 0 shows "1." and position 4 shows "5.".
        h.getOrderView().setText((pos + 1) + ".");
        h.getReminderView().setText(data);
    }

    @Override
    public NumberedTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated with attachToRoot false because RecyclerView adds it to the parent
        // itself.
        ReminderItemBinding2 itemBinding = ReminderItemBinding2.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        Intrinsics.checkNotNullExpressionValue(itemBinding,"inflate(...)");
        return new NumberedTextViewHolder(itemBinding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NumberedTextViewHolder) holder, position);
    }

    public static final class NumberedTextViewHolder extends RecyclerView.ViewHolder {
        private final TextView orderView;
        private final TextView reminderView;

        /**
         * Caches the order and purchaseReminder views from the binding, checking each for
         * non-null.
         */
        public NumberedTextViewHolder(ReminderItemBinding2 binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "itemBinding");
            TextView order = binding.order;
            Intrinsics.checkNotNullExpressionValue(order, "order");
            this.orderView = order;
            TextView reminder = binding.purchaseReminder;
            Intrinsics.checkNotNullExpressionValue(reminder, "purchaseReminder");
            this.reminderView = reminder;

        }

        public final TextView getOrderView() {
            return orderView;
        }

        public final TextView getReminderView() {
            return reminderView;
        }
    }
}
