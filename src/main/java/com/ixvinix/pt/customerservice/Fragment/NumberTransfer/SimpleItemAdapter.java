/*
 * Shows a fixed array of strings as selectable rows in a RecyclerView, reusing the
 * favourite-number row layout but filling only its transactionItem text and check mark. Row clicks
 * go to a ViewClickCallback with the position as the root view's tag. selectedPosition picks the
 * one row that shows the choose icon, with -1 meaning none.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.FavoriteNumberItemBinding;

public final class SimpleItemAdapter extends RecyclerView.Adapter {
    private String[] items;
    private ViewClickCallback listener;
    private int selectedPosition;

    public SimpleItemAdapter(String[] dataList) {
        super();
        this.items = dataList;
        this.selectedPosition = -1;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Stores the index only; the caller must notify the adapter for the check marks to redraw.
     */
    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    public final void setItemClickListener(ViewClickCallback cb) {
        this.listener = cb;
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FavoriteNumberItemBinding inflate = FavoriteNumberItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SimpleViewHolder(inflate);
    }

    public void bindItem(SimpleViewHolder holder, int position) {
        // String.valueOf shows a null element as the text "null".
        String item = String.valueOf(this.items[position]);
        holder.bind(item, this.listener, position, this.selectedPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder) holder, position);
    }

    public static final class SimpleViewHolder extends RecyclerView.ViewHolder {
        private final FavoriteNumberItemBinding binding;

        public SimpleViewHolder(FavoriteNumberItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public final void bind(String item, final ViewClickCallback listener, int position, int selectedPosition) {
            this.binding.transactionItem.setText(item);
            // Example: selectedPosition -1 matches no position, so every row clears its icon with
            // resource 0.
            if (position == selectedPosition) {
                this.binding.checkBox.setImageResource(R.mipmap.ic_twmcspay_choose);
            } else {
                this.binding.checkBox.setImageResource(0);
            }
            this.binding.getRoot().setTag(Integer.valueOf(position));
            // The lambda holds the listener given to bind; a later setItemClickListener reaches a
            // row only after it is rebound.
            this.binding.getRoot().setOnClickListener(view -> listener.onClick(view));
        }
    }
}
