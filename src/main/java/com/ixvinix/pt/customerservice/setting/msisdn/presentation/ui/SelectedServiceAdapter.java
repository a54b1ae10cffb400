package com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h_2;
import androidx.recyclerview.widget.q_2;

import com.ixvinix.pt.customerservice.databinding.SmsBaseServiceReminderBinding;
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseServiceReminder;

import java.util.Objects;

/**
 * Shows SmsBaseServiceReminder entries as numbered lines; rows take no clicks.
 */
public final class SelectedServiceAdapter extends q_2 {

    /**
     * Entries are matched by reminder text in one check, so two entries with equal text count as
     * the same there; the other check uses full equals.
     */
    private static final h_2.f_2 DIFF_CALLBACK = new h_2.f_2() {
        @Override
        public boolean a(Object oldItem, Object newItem) {
            return Objects.equals(oldItem, newItem);
        }
        @Override
        public boolean b(Object oldItem, Object newItem) {
            // Casts assume the list only holds SmsBaseServiceReminder.
            return Objects.equals(((SmsBaseServiceReminder) oldItem).getReminder(), ((SmsBaseServiceReminder) newItem).getReminder());
        }
    };
    public SelectedServiceAdapter() {
        super(DIFF_CALLBACK);    }

    public void bindHolder(ReminderViewHolder holder, int position) {
        SmsBaseServiceReminder reminder = (SmsBaseServiceReminder) this.G(position);
        holder.bind(reminder);
    }

    @Override
    public ReminderViewHolder w(ViewGroup parent, int viewType) {
        SmsBaseServiceReminderBinding inflate = SmsBaseServiceReminderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReminderViewHolder(inflate);
    }

    @Override
    public void u(RecyclerView.e0_2 holder, int position) {
        this.bindHolder((ReminderViewHolder) holder, position);
    }

    public final class ReminderViewHolder extends RecyclerView.e0_2 {
        private final SmsBaseServiceReminderBinding binding;
        public ReminderViewHolder(SmsBaseServiceReminderBinding dataBinding) {
            super(dataBinding.getRoot());
            this.binding = dataBinding;
        }
        public final void bind(SmsBaseServiceReminder reminder) {
            // The number gets a trailing period, for example 3 is shown as "3.".
            this.binding.number.setText(reminder.getNumber() + ".");
            this.binding.description.setText(reminder.getReminder());
        }
    }

    /**
     * Holds no members.
     */
    public static final class Companion {
        private Companion() {        }    }
    public static final Companion companion = new Companion();

}
