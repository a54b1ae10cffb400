/*
 * Binds a list of ProductDetail to package cards through view binding. Each bind shows name and
 * basic price, then uses the item's detailList: its first entry's price, its last entry's price
 * and its last entry's qtyRange. When detailList is empty the four tier views are hidden instead.
 * A tap on the card's service button hands the bound item to the listener, which is read at tap
 * time.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.LtePackageMonthItemBinding;
import com.ixvinix.pt.customerservice.models.ProductDetail;

import java.util.ArrayList;

/**
 * Cards of the monthly data packages: name, basic price and, when the package has price tiers,
 * the lowest and highest tier amounts with the top quantity range. Tapping a card reports its item.
 */
public final class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ProductDetail item);
    }

    /**
     * Held by reference, so changes the caller makes show after it notifies the adapter.
     */
    private final ArrayList<ProductDetail> items;
    private OnItemClickListener listener;

    public ProductListAdapter(ArrayList<ProductDetail> items) {
        this.items = items;
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LtePackageMonthItemBinding binding = LtePackageMonthItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ProductDetail item = items.get(position);
        LtePackageMonthItemBinding binding = holder.binding;
        binding.textProductName.setText(item.productName);
        binding.textBasic.setText(item.basicPrice);
        // detailList must not be null; an empty list is the no-tier case.
        int tiers = item.detailList.size();
        // Visibility is set on every bind because views are recycled, so a card without tiers does
        // not show another card's tier text.
        int tierVisibility = tiers > 0 ? View.VISIBLE : View.GONE;
        binding.textMoneyStart.setVisibility(tierVisibility);
        binding.textMoneyEnd.setVisibility(tierVisibility);
        binding.textLimitTitle.setVisibility(tierVisibility);
        binding.textLimit.setVisibility(tierVisibility);
        if (tiers > 0) {
            // With three tiers, the start amount is entry 0's price, and the end amount and the
            // limit come from entry 2.
            binding.textMoneyStart.setText(item.detailList.get(0).price);
            binding.textMoneyEnd.setText(item.detailList.get(tiers - 1).price);
            binding.textLimit.setText(item.detailList.get(tiers - 1).qtyRange);
        }
        binding.btService.setOnClickListener(v -> {
            if (listener != null) {
                // The item captured at bind is passed, not looked up again by position.
                listener.onItemClick(item);
            }
        });
    }

    public static final class ProductViewHolder extends RecyclerView.ViewHolder {

        private final LtePackageMonthItemBinding binding;

        public ProductViewHolder(LtePackageMonthItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
