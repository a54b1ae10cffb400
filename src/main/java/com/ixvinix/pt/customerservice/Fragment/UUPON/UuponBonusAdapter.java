/*
 * Lists UUPONBonus entries, showing each bonus's name as the title and its code as the
 * description. The adapter holds a single click callback and passes it to each holder on bind,
 * where it is attached to the row's root view. updateBonuses swaps the list and rebinds every row.
 */
package com.ixvinix.pt.customerservice.Fragment.UUPON;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.BonusItemBinding;
import com.ixvinix.pt.customerservice.models.UUPONBonus;

import java.util.List;

public final class UuponBonusAdapter extends RecyclerView.Adapter<UuponBonusAdapter.UuponBonusViewHolder> {
    public ViewClickCallback listener;
    /**
     * This is a raw list; every element must be a UUPONBonus, or bindBonus throws
     * ClassCastException.
     */
    private List bonuses;

    public final void setListener(ViewClickCallback viewClickCallback) {
        this.listener = viewClickCallback;
    }

    public final ViewClickCallback getListener() {
        return this.listener;
    }

    public UuponBonusAdapter(List banner) {
        this.bonuses = banner;
    }

    @Override
    public UuponBonusAdapter.UuponBonusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BonusItemBinding itemBinding = BonusItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UuponBonusAdapter.UuponBonusViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(UuponBonusAdapter.UuponBonusViewHolder holder, int position) {
        this.bindBonus(holder, position);
    }

    public void bindBonus(UuponBonusViewHolder holder, int position) {
        holder.bind((UUPONBonus)this.bonuses.get(position), this.getListener());
    }

    @Override
    public int getItemCount() {
        // A list passed in as null makes this throw NullPointerException.
        return this.bonuses.size();
    }

    public final void updateBonuses(List bonuses) {
        this.bonuses = bonuses;
        // notifyDataSetChanged rebinds every row without item animations.
        this.notifyDataSetChanged();
    }

    public final void setOnItemClickListener(ViewClickCallback itemClickListener) {
        this.setListener(itemClickListener);
    }

    public static final class UuponBonusViewHolder extends RecyclerView.ViewHolder {
        private final BonusItemBinding itemBinding;

        public UuponBonusViewHolder(BonusItemBinding itemBinding) {
            super((View)itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }

        /**
         * The listener must be set before a row is tapped; a null callback throws
         * NullPointerException here.
         */
        private static final void onClick(ViewClickCallback listener, View it) {
            listener.onClick(it);
        }

        public final void bind(UUPONBonus item, ViewClickCallback listener) {
            this.itemBinding.titleText.setText(item.getName());
            this.itemBinding.descriptionText.setText(item.getCode());
            // The listener is set again on every bind, so a recycled holder never keeps a callback
            // from an earlier row.
            this.itemBinding.getRoot().setOnClickListener((l) -> {
                onClick(listener, l);
            });
        }
    }
}
