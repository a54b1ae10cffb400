/*
 * Shows IF0400PT_RIREKI records in a RecyclerView using UuponHistoryItemBinding rows. The adapter
 * keeps the hosting FragmentActivity so each holder can resolve color resources when it binds.
 * Each row shows two getters joined into one text, an amount text, and a date-time built from two
 * fields. A fourth field's value picks between two text forms and two colors.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.UuponHistoryItemBinding;
import com.ixvinix.pt.customerservice.models.IF0400PT_RIREKI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class UuponHistoryAdapter extends RecyclerView.Adapter {

    private FragmentActivity activity;
    /**
     * Replaced wholesale by setItems; it must be non-null, since getItemCount calls size on it.
     */
    private ArrayList<IF0400PT_RIREKI> items;

    public UuponHistoryAdapter(FragmentActivity activity, ArrayList<IF0400PT_RIREKI> list) {
        super();
        this.activity = activity;
        this.items = list;
     }

    public void bindItem(UuponHistoryViewHolder holder, int position) {
        IF0400PT_RIREKI list = items.get(position);
        holder.bind(activity, list);
     }

    @Override
    public UuponHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        UuponHistoryItemBinding binding = UuponHistoryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new UuponHistoryViewHolder(binding);
     }

    public final void setItems(ArrayList<IF0400PT_RIREKI> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((UuponHistoryViewHolder) viewHolder, position);
      }

    public final static class UuponHistoryViewHolder extends RecyclerView.ViewHolder {
        private final UuponHistoryItemBinding binding;

        public UuponHistoryViewHolder(UuponHistoryItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
         }

        /**
         * With a null record every getter expression yields null, and string concatenation then
         * writes each null as text in the first field.
         */
        public final void bind(FragmentActivity activity, IF0400PT_RIREKI rireki) {
            (binding.kmtgName).setText((rireki != null ? rireki.getInvoiceNo() : null) + (rireki != null ? rireki.getStatus() : null));
            (binding.fuyoRiyu).setText((rireki != null ? rireki.getAmount() : null));
            (binding.date).setText(formatDateTime(rireki != null ? rireki.getPayType() : null, rireki != null ? rireki.getCode() : null));
            // StringsKt.equals with ignoreCase false is a null-tolerant exact match. Only a
            // customer name of exactly "0" takes this branch, which shows the date field and
            // colors torihikiKbn and point with Color41AD13; any other value, null included, shows
            // the note after a minus sign in DB2023.
            if (StringsKt.equals((rireki != null ? rireki.getCustomerName() : null), "0", false)) {
                binding.torihikiKbn.setText(rireki != null ? rireki.getDate() : null);
                (binding.torihikiKbn).setTextColor(ContextCompat.getColor(activity, R.color.Color41AD13));
                (binding.point).setTextColor(ContextCompat.getColor(activity, R.color.Color41AD13));
            } else {
                (binding.torihikiKbn).setText("-" + (rireki != null ? rireki.getNote() : null));
                (binding.torihikiKbn).setTextColor(ContextCompat.getColor(activity,R.color.DB2023));
                (binding.point).setTextColor(ContextCompat.getColor(activity,R.color.DB2023));
            }
         }

        // Joins "yyyyMMdd" and "HHmmss" into "yyyy/MM/dd HH:mm"; on failure the date text is returned as is.
        public final String formatDateTime(String date, String time) {
            try {
                // Both formats use the default locale; format receives the Long from getTime,
                // which DateFormat accepts as a Number of epoch milliseconds.
                Date originalDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(date);
                String formattedDate = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(originalDate.getTime());

                // The time part keeps only hours and minutes, so "093015" prints as "09:30".
                Date originalTime = (new SimpleDateFormat("HHmmss", Locale.getDefault())).parse(time);
                String formattedTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(originalTime.getTime());

                return formattedDate + " " + formattedTime;
            } catch (Exception e) {
                return date;
            }
        }
     }
}
