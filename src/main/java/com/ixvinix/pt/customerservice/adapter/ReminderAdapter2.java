/*
 * Shows a list of strings as plain rows through view binding. Each bind sets the row text and
 * hides the separator only on the last row, so the lines fall between rows and not under the
 * table.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.LtePackageMonthContentItemBinding;

import java.util.ArrayList;

/**
 * One text row per entry, with a separator line under every row but the last. Used for the title
 * and amount columns of a monthly package's price table.
 */
public final class ReminderAdapter2 extends RecyclerView.Adapter<ReminderAdapter2.ValueViewHolder> {

    /**
     * Held by reference; edits by the caller show once it notifies the adapter.
     */
    private final ArrayList<String> values;

    public ReminderAdapter2(ArrayList<String> valueList) {
        values = valueList;
    }

    @Override
    public ValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LtePackageMonthContentItemBinding binding = LtePackageMonthContentItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ValueViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public void onBindViewHolder(ValueViewHolder holder, int position) {
        holder.binding.textValue.setText(values.get(position));
        // With three values, rows 0 and 1 show the line and row 2 hides it.
        holder.binding.lineView.setVisibility(position == values.size() - 1 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public static final class ValueViewHolder extends RecyclerView.ViewHolder {

        private final LtePackageMonthContentItemBinding binding;

        public ValueViewHolder(LtePackageMonthContentItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
