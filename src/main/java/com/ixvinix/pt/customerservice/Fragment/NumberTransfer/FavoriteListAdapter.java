/*
 * Lists favourite phone numbers in a RecyclerView, each row showing the formatted number, its
 * nickname, an edit button and a check mark on the selected row. Row clicks go to a
 * ViewClickCallback with the row position as the root view's tag. Edit clicks go to a separate
 * View.OnClickListener with the FavoriteNumber itself as the button's tag. The selection is only
 * an index; the caller sets it and then refreshes the rows.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.FavoriteNumberItemBinding;
import com.ixvinix.pt.customerservice.models.FavoriteNumber;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;

import java.util.ArrayList;

public final class FavoriteListAdapter extends RecyclerView.Adapter {
    private ArrayList<FavoriteNumber> items;
    private View.OnClickListener editClickListener;
    /**
     * Index of the checked row; -1 matches no row, since positions start at 0.
     */
    private int selectedPosition;
    private ViewClickCallback listener;

    public FavoriteListAdapter(ArrayList<FavoriteNumber> dataList) {
        super();
        this.items = dataList;
        this.selectedPosition = -1;
    }

    /**
     * Swaps the list without notifying and keeps selectedPosition, which may then point at another
     * number in the new list.
     */
    public final void setItems(ArrayList<FavoriteNumber> dataList) {
        this.items = dataList;
    }

    public final ArrayList<FavoriteNumber> getItems() {
        return this.items;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Stores the index only; check marks redraw when rows are rebound, e.g. by notifying the old
     * and new positions.
     */
    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    public final void setEditClickListener(View.OnClickListener editOnClick) {
        this.editClickListener = editOnClick;
    }

    public final void setItemClickListener(ViewClickCallback cb) {
        this.listener = cb;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FavoriteNumberItemBinding inflate = FavoriteNumberItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FavoriteViewHolder(inflate);
    }

    public void bindItem(FavoriteViewHolder holder, int position) {
        Object obj = this.items.get(position);
        FavoriteNumber favoriteNumber = (FavoriteNumber) obj;
        // Selection and listeners are read at bind time and stay on the row until it is bound
        // again.
        holder.bind(favoriteNumber, this.listener, position, this.selectedPosition, this.editClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FavoriteViewHolder) holder, position);
    }

    public static final class FavoriteViewHolder extends RecyclerView.ViewHolder {
        private final FavoriteNumberItemBinding binding;

        public FavoriteViewHolder(FavoriteNumberItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public final void bind(FavoriteNumber item, final ViewClickCallback listener, int position, int selectedPosition, View.OnClickListener editOnClick) {
            this.binding.title.setText(PhoneFormatter.formatPhoneNumber(item.getPhoneNumber()));
            this.binding.nickName.setText(item.getNickName());
            // Visibility, tag, listener and icon are set on every bind because holders are reused
            // across rows.
            this.binding.edit.setVisibility(View.VISIBLE);
            this.binding.edit.setTag(item);
            this.binding.edit.setOnClickListener(editOnClick);
            this.binding.edit.setImageResource(R.mipmap.ic_account_manage);
            // Example: with selectedPosition 2, only the row at position 2 shows the choose icon;
            // the others clear it with resource 0.
            if (position == selectedPosition) {
                this.binding.checkBox.setImageResource(R.mipmap.ic_twmcspay_choose);
            } else {
                this.binding.checkBox.setImageResource(0);
            }
            this.binding.getRoot().setTag(Integer.valueOf(position));
            this.binding.getRoot().setOnClickListener(view -> listener.onClick(view));
        }
    }
}
