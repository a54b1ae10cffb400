/*
 * RecyclerView adapter that shows note items, each row giving an item's description and notice.
 * onCreateViewHolder inflates a ContractPromItemBinding for each row. onBindViewHolder casts the
 * holder and passes it to bindItem, which takes the item at that position and fills the row. The
 * item count is the list size.
 */
package com.ixvinix.pt.customerservice.Fragment.contract;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.ContractPromItemBinding;
import com.ixvinix.pt.customerservice.models.CI0109_note_data_Item;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ContractRateAdapter extends RecyclerView.Adapter {
    /**
     * Raw list: every element must be a CI0109_note_data_Item, or the cast in bindItem throws.
     */
    private ArrayList items;

    public static final class NoteViewHolder extends RecyclerView.ViewHolder {
        private final ContractPromItemBinding binding;

        public NoteViewHolder(ContractPromItemBinding itemBinding) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            // The binding is kept so bind can set both texts without looking up views.
            binding = itemBinding;

        }
        public final void bind(CI0109_note_data_Item item) {
            Intrinsics.checkNotNullParameter(item, "item");
            binding.itemDescription.setText(item.getDescription());
            binding.notice.setText(item.getNotice());
        }
    }

    /**
     * The list is stored, not copied, so later changes to it are shown after the adapter is
     * notified.
     */
    public ContractRateAdapter(ArrayList dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        items = dataList;
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        ContractPromItemBinding inflate = ContractPromItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new NoteViewHolder(inflate);
    }

    /**
     * Casting is needed because the list is raw. The position must be within 0 to getItemCount() -
     * 1.
     */
    public void bindItem(NoteViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        holder.bind((CI0109_note_data_Item) item);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder, which only returns NoteViewHolder, so the
        // cast holds.
        bindItem((NoteViewHolder) viewHolder, position);
    }
}
