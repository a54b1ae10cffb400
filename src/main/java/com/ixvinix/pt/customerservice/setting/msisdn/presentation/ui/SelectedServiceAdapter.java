/*
 * Shows SmsBaseServiceReminder items in a RecyclerView, each row showing the item's number
 * followed by a period and its reminder text. ListAdapter compares each newly submitted list with
 * the previous one through DIFF_CALLBACK and updates only the rows that changed. onBindViewHolder
 * casts the holder and passes it through bindHolder to ReminderViewHolder.bind, which fills the
 * row for that position.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.ixvinix.pt.customerservice.databinding.SmsBaseServiceReminderBinding;
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseServiceReminder;

import java.util.Objects;

public final class SelectedServiceAdapter extends ListAdapter {

    /**
     * Rows are matched by reminder text, so two entries with identical text count as the same
     * item. Contents are compared with equals. areItemsTheSame casts both arguments and throws
     * ClassCastException for any other element type.
     */
    private static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return Objects.equals(oldItem, newItem);
        }
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return Objects.equals(((SmsBaseServiceReminder) oldItem).getReminder(), ((SmsBaseServiceReminder) newItem).getReminder());
        }
    };
    public SelectedServiceAdapter() {
        super(DIFF_CALLBACK);    }

    public void bindHolder(ReminderViewHolder holder, int position) {
        SmsBaseServiceReminder reminder = (SmsBaseServiceReminder) this.getItem(position);
        holder.bind(reminder);
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        SmsBaseServiceReminderBinding inflate = SmsBaseServiceReminderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReminderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((ReminderViewHolder) holder, position);
    }

    public final class ReminderViewHolder extends RecyclerView.ViewHolder {
        private final SmsBaseServiceReminderBinding binding;
        public ReminderViewHolder(SmsBaseServiceReminderBinding dataBinding) {
            super(dataBinding.getRoot());
            this.binding = dataBinding;
        }
        public final void bind(SmsBaseServiceReminder reminder) {
            // A number of 3 shows as "3."; string concatenation turns whatever getNumber returns
            // into text.
            this.binding.number.setText(reminder.getNumber() + ".");
            this.binding.description.setText(reminder.getReminder());
        }
    }

    /**
     * Has only a private constructor and no members; the one instance is exposed through the
     * companion field.
     */
    public static final class Companion {
        private Companion() {        }    }
    public static final Companion companion = new Companion();

}
