/*
 * Shows a numbered list of reminder strings, with each row built through ReminderItemBinding.
 * bindItem casts the entry at the position to String, and the holder writes the number and the
 * text.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.ReminderItemBinding;

import java.util.ArrayList;

public final class ReminderAdapter extends RecyclerView.Adapter {

    /**
     * bindItem casts each entry to String, so the list must hold only strings.
     */
    private final ArrayList reminders;

    public ReminderAdapter(ArrayList reminderList) {
        reminders = reminderList;
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReminderItemBinding binding = ReminderItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ReminderViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ReminderViewHolder) holder, position);
    }

    public void bindItem(ReminderViewHolder holder, int position) {
        String item = (String) reminders.get(position);
        holder.bindText(position, item);
    }

    public static final class ReminderViewHolder extends RecyclerView.ViewHolder {

        private ReminderItemBinding binding;

        public ReminderViewHolder(ReminderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bindText(int position, String text) {
            // Numbers rows from 1 with a trailing dot: position 0 shows "1." and position 4 shows
            // "5.".
            binding.textTitle.setText((position + 1) + ".");
            binding.textContent.setText(text);
        }
    }
}
