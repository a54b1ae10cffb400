/*
 * Shows banks in a RecyclerView, one row per BankData, with the name and code on a title view.
 * Each title carries its row position as a tag and sends clicks to the shared ViewClickCallback,
 * so a handler can map the clicked view back to its BankData through getItem.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.databinding.BankDataItemBinding;
import com.ixvinix.pt.customerservice.models.BankData;

import java.util.ArrayList;

public final class BankListAdapter extends RecyclerView.Adapter {
    private ArrayList<BankData> items;
    public ViewClickCallback listener;

    public BankListAdapter(ArrayList<BankData> dataList) {
        super();
        this.items = dataList;
    }

    /**
     * Swaps the list reference without notifying the adapter; the caller must refresh the
     * RecyclerView for rows to change.
     */
    public final void setItems(ArrayList<BankData> dataList) {
        this.items = dataList;
    }

    public final BankData getItem(int position) {
        Object obj = this.items.get(position);
        return (BankData) obj;
    }

    public final void setItemClickListener(ViewClickCallback itemClickListener) {
        setListener(itemClickListener);
    }

    public final ViewClickCallback getListener() {
        return this.listener;
    }

    public final void setListener(ViewClickCallback viewClickCallback) {
        this.listener = viewClickCallback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BankDataItemBinding inflate = BankDataItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BankViewHolder(inflate);
    }

    public void bindItem(BankViewHolder holder, int position) {
        Object obj = this.items.get(position);
        // The listener is read here at bind time, so a setListener call reaches rows already shown
        // only after they are rebound.
        holder.bind((BankData) obj, getListener(), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BankViewHolder) holder, position);
    }

    public static final class BankViewHolder extends RecyclerView.ViewHolder {
        private final BankDataItemBinding binding;

        public BankViewHolder(BankDataItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public final void bind(BankData item, final ViewClickCallback listener, int position) {
            // Name and code are joined by one space, e.g. name X and code 012 show as "X 012".
            this.binding.title.setText(item.getBankName() + " " + item.getBankCode());
            this.binding.title.setTag(Integer.valueOf(position));
            // The lambda holds the listener passed to bind, not the adapter field.
            this.binding.title.setOnClickListener(view -> listener.onClick(view));
        }
    }
}
