/*
 * Lists CommunicationUsage entries, each drawn as its title above a nested three-column grid of
 * its detail entries. RecyclerView calls onCreateViewHolder to inflate a row and wrap it in a
 * holder, then onBindViewHolder passes the item at that position to the holder's bind. Each holder
 * keeps one CommunicationUsageDetailAdapter for its whole life, so a recycled row reuses that
 * inner adapter and gives it the new item's detail list.
 */
package com.ixvinix.pt.customerservice.home.unbilled.presentation.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.ViewHolderCommunicationUsageBinding;
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.CommunicationUsage;

import kotlin.jvm.internal.Intrinsics;

public final class CommunicationUsageAdapter extends ListAdapter<CommunicationUsage, CommunicationUsageAdapter.CommunicationUsageViewHolder> {

    public static final Companion Companion = new Companion();

    public CommunicationUsageAdapter() {
        super(diffCallback);
    }

    public final class CommunicationUsageViewHolder extends RecyclerView.ViewHolder {

        private final ViewHolderCommunicationUsageBinding binding;
        /**
         * Created once per holder, so the inner grid diffs each new list against whatever list
         * this row showed before it was recycled.
         */
        private final CommunicationUsageDetailAdapter detailAdapter;

        public CommunicationUsageViewHolder(ViewHolderCommunicationUsageBinding viewHolderCommunicationUsageBinding) {
            super(viewHolderCommunicationUsageBinding.getRoot());
            binding = viewHolderCommunicationUsageBinding;
            detailAdapter = new CommunicationUsageDetailAdapter();
        }

        public final void bind(CommunicationUsage communicationUsage) {
            binding.title.setText(communicationUsage.getTitle());
            binding.recyclerView.setAdapter(detailAdapter);
            // Three spans per row, so seven details fill rows of three, three and one.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(binding.getRoot().getContext(), 3);
            binding.recyclerView.setLayoutManager(gridLayoutManager);
            detailAdapter.submitList(communicationUsage.getList());
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Items count as the same only when the whole objects are equal; their contents are then
     * compared by title alone.
     */
    private static final DiffUtil.ItemCallback<CommunicationUsage> diffCallback = new DiffUtil.ItemCallback<CommunicationUsage>() {

        public boolean areItemsTheSame(CommunicationUsage communicationUsage, CommunicationUsage communicationUsage2) {
            return Intrinsics.areEqual(communicationUsage, communicationUsage2);
        }

        public boolean areContentsTheSame(CommunicationUsage communicationUsage, CommunicationUsage communicationUsage2) {
            return Intrinsics.areEqual(communicationUsage.getTitle(), communicationUsage2.getTitle());
        }
    };

    @Override
    public void onBindViewHolder(CommunicationUsageViewHolder communicationUsageViewHolder, int position) {
        // getItem reads from the list most recently given to submitList, so position indexes that
        // list.
        communicationUsageViewHolder.bind(getItem(position));
    }

    @Override
    public CommunicationUsageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolderCommunicationUsageBinding inflate = ViewHolderCommunicationUsageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new CommunicationUsageViewHolder(inflate);
    }
}
