/*
 * Displays a list of EsimGroup rows, each holding a nested vertical list of its details drawn by
 * ItemAdapter. Groups arrive through ListAdapter's submitList and are diffed with DIFF_CALLBACK.
 * Rows have no click handling, and the inner list gets no spacing decoration.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.ViewHolderEsimHistoryBinding;
import com.ixvinix.pt.customerservice.service.digitallife.domain.model.EsimGroup;

import java.util.Objects;

public final class HistoryAdapter extends ListAdapter<EsimGroup, HistoryAdapter.HistoryViewHolder> {
    private static final DiffUtil.ItemCallback<EsimGroup> DIFF_CALLBACK = new DiffUtil.ItemCallback<EsimGroup>() {
        @Override
        public boolean areItemsTheSame(EsimGroup oldItem, EsimGroup newItem) {
            // Identity is the whole detail list, compared element by element with each element's
            // equals. Changing any detail makes DiffUtil see a removed row and an inserted one
            // instead of a changed row.
            return Objects.equals(oldItem.getItems(), newItem.getItems());
        }

        @Override
        public boolean areContentsTheSame(EsimGroup oldItem, EsimGroup newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };

    public HistoryAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderEsimHistoryBinding binding = ViewHolderEsimHistoryBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        );
        return new HistoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        EsimGroup item = getItem(position);
        holder.bind(item);
    }

    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final ViewHolderEsimHistoryBinding binding;

        public HistoryViewHolder(ViewHolderEsimHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(EsimGroup history) {
            // The layout manager and ItemAdapter are recreated on each bind, replacing whatever a
            // recycled holder showed before.
            LinearLayoutManager layoutManager = new LinearLayoutManager(binding.getRoot().getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            binding.recyclerView.setLayoutManager(layoutManager);

            ItemAdapter adapter = new ItemAdapter(history.getItems());
            binding.recyclerView.setAdapter(adapter);
            // Turned off so the inner list does not take part in nested scrolling with the outer
            // list.
            binding.recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
