/*
 * Shows UuponCard items in a RecyclerView, with one VhCardMenuBinding row per card. The adapter
 * holds the list plus an edit and a delete click listener, and on bind it hands the card and both
 * listeners to the view holder. The holder fills three text fields and tags the edit and delete
 * images with the card, so a shared listener can read the tapped card from the view's tag.
 * setCards swaps the whole list and redraws every row.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.VhCardMenuBinding;
import com.ixvinix.pt.customerservice.models.UuponCard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class UuponCardAdapter extends RecyclerView.Adapter {

    private ArrayList<UuponCard> cards;
    private View.OnClickListener editClickListener;
    private View.OnClickListener deleteClickListener;

    public UuponCardAdapter(ArrayList<UuponCard> list) {
        super();
        this.cards = list;
    }

    public void bindItem(UuponCardViewHolder holder, int position) {
        UuponCard card = cards.get(position);
        // Listeners are read at bind time, so setting them after rows are bound only affects rows
        // bound afterwards.
        View.OnClickListener onEditListener = editClickListener;
        View.OnClickListener onDeleteListener = deleteClickListener;
        holder.bind(card, onEditListener, onDeleteListener);
    }

    @Override
    public UuponCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        VhCardMenuBinding binding = VhCardMenuBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new UuponCardViewHolder(binding);
    }

    public final void setCards(ArrayList<UuponCard> cards) {
        this.cards = cards;
        // Every row is rebound because no item-level change is reported; the list must be
        // non-null, since getItemCount calls size on it.
        notifyDataSetChanged();
    }

    public final void setEditOnClickListener(View.OnClickListener editOnClick) {
        editClickListener = editOnClick;
        return;
    }

    public final void setDeleteOnClickListener(View.OnClickListener deleteOnClick) {
        deleteClickListener = deleteOnClick;
        return;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((UuponCardViewHolder) viewHolder, position);
    }

    public final static class UuponCardViewHolder extends RecyclerView.ViewHolder {
        private final VhCardMenuBinding binding;

        public UuponCardViewHolder(VhCardMenuBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public final void bind(UuponCard card, View.OnClickListener editOnClick, View.OnClickListener deleteOnClick) {
            (binding.cardName).setText((card != null) ? card.getHolderName() : null);
            (binding.externalNumber).setText((card != null) ? card.getExpiry() : null);
            (binding.createDate).setText(formatDate((card != null) ? card.getStatus() : null));
            (binding.editImage).setTag(card);
            (binding.editImage).setOnClickListener(editOnClick);
            (binding.deleteImage).setTag(card);
            (binding.deleteImage).setOnClickListener(deleteOnClick);
        }

        // Turns a "yyyyMMdd" text into "yyyy.MM.dd".
        public final String formatDate(String dateText) {
            // Empty or null text yields an empty string; otherwise the first eight characters must
            // be digits, or substring or parseInt throws.
            if (TextUtils.isEmpty(dateText)) return "";
            int nYear = Integer.parseInt(dateText.substring(0,4));
            // Calendar months are zero-based, so a month part of "03" becomes 2 here and prints
            // back as 03.
            int nMonth = Integer.parseInt(dateText.substring(4, 6)) - 1;
            int nDay = Integer.parseInt(dateText.substring(6, 8));
            // getInstance starts from the current moment; only year, month and day are replaced,
            // which is all the pattern prints.
            Calendar calendar = Calendar.getInstance();
            calendar.set(nYear, nMonth, nDay);
            return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(calendar.getTime());
        }
    }
}
