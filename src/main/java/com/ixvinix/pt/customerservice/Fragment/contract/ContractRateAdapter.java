package com.ixvinix.pt.customerservice.Fragment.contract;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.ContractPromItemBinding;
import com.ixvinix.pt.customerservice.models.CI0109_note_data_Item;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Raw-typed adapter. Every element of the list must be a CI0109_note_data_Item, or the cast in
 * bindItem fails.
 */
public final class ContractRateAdapter extends RecyclerView.Adapter {
    private ArrayList items;

    public static final class NoteViewHolder extends RecyclerView.ViewHolder {
        private final ContractPromItemBinding binding;

        public NoteViewHolder(ContractPromItemBinding contractPromItemBinding) {
            super(contractPromItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(contractPromItemBinding, "itemBinding");
            binding = contractPromItemBinding;

        }
        public final void bind(CI0109_note_data_Item cI0109_note_data_Item) {
            Intrinsics.checkNotNullParameter(cI0109_note_data_Item, "item");
            binding.itemDescription.setText(cI0109_note_data_Item.getDescription());
            binding.notice.setText(cI0109_note_data_Item.getNotice());
        }
    }

    public ContractRateAdapter(ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "dataList");
        // The caller's list is kept by reference, not copied. Changes to it show only after the
        // adapter is notified.
        items = arrayList;
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ContractPromItemBinding inflate = ContractPromItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new NoteViewHolder(inflate);
    }

    /**
     * Casting is needed because the list is raw. Position i must be within 0 to getItemCount() -
     * 1.
     */
    public void bindItem(NoteViewHolder noteViewHolder, int i) {
        Intrinsics.checkNotNullParameter(noteViewHolder, "holder");
        Object get = items.get(i);
        Intrinsics.checkNotNullExpressionValue(get, "get(...)");
        noteViewHolder.bind((CI0109_note_data_Item) get);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because onCreateViewHolder always returns a NoteViewHolder, whatever the view
     * type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((NoteViewHolder) viewHolder, i);
    }
}
