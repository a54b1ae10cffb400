/*
 * Feeds a RecyclerView with one row per map in a list, each map supplying "transactiondate" and
 * "totalprice" strings. onCreateViewHolder inflates a row binding for each holder, and
 * onBindViewHolder casts the holder and delegates to bindItem. bindItem fills the texts, styles
 * the last row apart from the others and forwards row clicks, with their position, to
 * itemClickListener. The listener is NoOpItemClickListener.INSTANCE until setItemClickListener
 * replaces it.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.DcbDetailSearchListItemBinding;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class TransactionAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the caller's list reference, so getItemCount and bindItem always see its current
     * contents.
     */
    private final List items;

    private final AppCompatActivity activity;

    private Function1 itemClickListener;

    public static final class TransactionViewHolder extends RecyclerView.ViewHolder {

        private DcbDetailSearchListItemBinding binding;

        public TransactionViewHolder(@NonNull DcbDetailSearchListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(@NonNull String transactionDate, @NonNull String totalPrice) {
            binding.itemTitle.setText(transactionDate);
            binding.money.setText(totalPrice);
        }

        public final DcbDetailSearchListItemBinding getBinding() {
            return this.binding;
        }
    }

    public TransactionAdapter(List dataList, AppCompatActivity activity) {
        this.items = dataList;
        this.activity =activity;
        this.itemClickListener = NoOpItemClickListener.INSTANCE;
    }

    public void bindItem(@NonNull TransactionViewHolder holder, int position) {

        DcbDetailSearchListItemBinding itemBinding = holder.getBinding();
        // Both values must be non-null Strings: a missing key throws IllegalStateException, and a
        // value of another type throws ClassCastException.
        String transactionDate = (String)((Map)this.items.get(position)).get("transactiondate");

        if (transactionDate == null) {
            throw new IllegalStateException("");
        } else {
            String totalPrice = (String)((Map)this.items.get(position)).get("totalprice");

            if (totalPrice == null) {
                throw new IllegalStateException("");
            } else {
                holder.bind(transactionDate, totalPrice);
                // The last row hides its divider and gets rounded bottom corners
                if (position + 1 == getItemCount()) {
                    // View.INVISIBLE, so the divider keeps its space.
                    itemBinding.dcbDetailSepartor.setVisibility(View.INVISIBLE);
                    itemBinding.itemContainer.setBackgroundResource(R.drawable.bg_bottom_corner_white);
                }else{
                    // Holders are recycled, so a holder that showed the last row may later show a
                    // middle row; this branch restores the divider and the plain white background.
                    // Example: with 3 items only position 2 takes the branch above, because 2 + 1
                    // == 3.
                    itemBinding.dcbDetailSepartor.setVisibility(View.VISIBLE);
                    itemBinding.itemContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                }

                // Each bind replaces the previous listener, and the lambda captures the position
                // current at bind time.
                holder.itemView.setOnClickListener(it -> {
                    this.itemClickListener.invoke(position);
                });

            }

        }
    }

    @Override
    @NonNull
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DcbDetailSearchListItemBinding binding = DcbDetailSearchListItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new TransactionViewHolder(binding);
    }

    public final void setItemClickListener(@NonNull Function1 listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only TransactionViewHolder instances.
        bindItem((TransactionAdapter.TransactionViewHolder) holder, position);
    }

}
