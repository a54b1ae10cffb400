/*
 * Shows DataUsage entries as simple rows, each with an item label and its usage value.
 * onCreateViewHolder inflates a row layout and wraps it in a holder. onBindViewHolder then hands
 * the item at that position to the holder's bind, which writes the two text fields. List changes
 * come in through submitList and are diffed with diffCallback.
 */
package com.ixvinix.pt.customerservice.home.unbilled.presentation.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.ViewHolderItemValueBinding;
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.DataUsage;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DataUsageAdapter extends ListAdapter<DataUsage, DataUsageAdapter.DataUsageViewHolder> {

    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * Items are the same only when equal as whole objects; contents then match only when both the
     * label and the usage text are equal.
     */
    private static final DiffUtil.ItemCallback<DataUsage> diffCallback = new DiffUtil.ItemCallback<DataUsage>() {
        public boolean areItemsTheSame(@NotNull DataUsage dataUsage, @NotNull DataUsage dataUsage2) {
            return Intrinsics.areEqual(dataUsage, dataUsage2);
        }

        public boolean areContentsTheSame(@NotNull DataUsage dataUsage, @NotNull DataUsage dataUsage2) {
            return Intrinsics.areEqual(dataUsage.getItem(), dataUsage2.getItem()) && Intrinsics.areEqual(dataUsage.getDataUsage(), dataUsage2.getDataUsage());
        }
    };

    public DataUsageAdapter() {
        super(diffCallback);
    }

    public static final class Companion {

        private Companion() {
        }
    }

    public final class DataUsageViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        private final ViewHolderItemValueBinding binding;

        public DataUsageViewHolder(@NotNull ViewHolderItemValueBinding viewHolderItemValueBinding) {
            super(viewHolderItemValueBinding.getRoot());
            binding = viewHolderItemValueBinding;
        }

        public final void bind(@NotNull DataUsage dataUsage) {
            binding.item.setText(dataUsage.getItem());
            binding.value.setText(dataUsage.getDataUsage());
        }
    }

    @Override
    public void onBindViewHolder(@NotNull DataUsageViewHolder dataUsageViewHolder, int position) {
        // position indexes the list most recently given to submitList.
        dataUsageViewHolder.bind(getItem(position));
    }

    @NotNull
    @Override
    public DataUsageViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // Passing false leaves attaching to RecyclerView; the parent is given only so the row
        // root's layout parameters are resolved.
        ViewHolderItemValueBinding inflate = ViewHolderItemValueBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new DataUsageViewHolder(inflate);
    }
}
