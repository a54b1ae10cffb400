/*
 * Displays a list of EsimInfoItem cards, each with a title, a nested vertical list of its details
 * drawn by ItemAdapter, and a button. Items arrive through ListAdapter's submitList and are diffed
 * on a background thread with ServiceDiffCallback. Binding wires the button to the
 * OnItemClickListener given to the constructor. The click passes the button's current label text
 * with the item's id and title. Each holder keeps one spacing decoration for its inner list and
 * re-attaches it on every bind.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.databinding.EsimInfoViewHolderBinding;
import com.ixvinix.pt.customerservice.service.digitallife.domain.model.EsimInfoItem;

import java.util.Objects;

public final class ClickableListAdapter extends ListAdapter<EsimInfoItem, ClickableListAdapter.ClickableViewHolder> {
    /**
     * One stateless callback instance serves every adapter.
     */
    private static final ServiceDiffCallback DIFF_CALLBACK = new ServiceDiffCallback();

    private final OnItemClickListener onClickListener;

    public ClickableListAdapter(OnItemClickListener onClickListener) {
        super(DIFF_CALLBACK);
        this.onClickListener = onClickListener;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EsimInfoViewHolderBinding inflate = EsimInfoViewHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ClickableViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        EsimInfoItem item = getItem(position);
        holder.bind(item);
    }

    private static final class ServiceDiffCallback extends DiffUtil.ItemCallback<EsimInfoItem> {
        private ServiceDiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(EsimInfoItem oldItem, EsimInfoItem newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(EsimInfoItem oldItem, EsimInfoItem newItem) {
            // Identity is the title alone, so two items with the same title but different ids
            // count as the same row. areContentsTheSame then decides whether that row is rebound.
            return Objects.equals(oldItem.getTitle(), newItem.getTitle());
        }
    }

    public final class ClickableViewHolder extends RecyclerView.ViewHolder {
        private final EsimInfoViewHolderBinding binding;
        /**
         * Held as a field so removeItemDecoration can find the very instance added on an earlier
         * bind.
         */
        private final SpacingItemDecoration spacingDecoration = new SpacingItemDecoration();

        public ClickableViewHolder(EsimInfoViewHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(EsimInfoItem item) {
            this.binding.title.setText(item.getTitle());
            // A fresh layout manager and ItemAdapter are created on every bind, so the inner list
            // is rebuilt whole rather than diffed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.binding.getRoot().getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.binding.recyclerView.setLayoutManager(linearLayoutManager);
            this.binding.recyclerView.setAdapter(new ItemAdapter(item.getItems()));
            // Removing first keeps exactly one copy attached. RecyclerView accepts the same
            // decoration twice, so without this each rebind of a recycled holder would add
            // another, and the 4dp offsets would stack to 8dp, 12dp and so on.
            this.binding.recyclerView.removeItemDecoration(this.spacingDecoration);
            this.binding.recyclerView.addItemDecoration(this.spacingDecoration);
            this.binding.recyclerView.setNestedScrollingEnabled(false);
            this.binding.button.setOnClickListener(view -> {
                // The label is read when the click happens, not at bind time, so the listener's
                // first argument is whatever buttonText shows at that moment.
                String text = binding.buttonText.getText().toString();
                onClickListener.onItemClick(text, item.getId(), item.getTitle());
            });
        }

        // Spaces rows 4dp apart, leaving no outer spacing above the first and below the last row.
        public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
            SpacingItemDecoration() {
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Context context = parent.getContext();
                int spacing = ViewUtilsKt.dpToPixels(4, context);
                // When there are rows, an adapter position of -1 (a view no longer in the adapter)
                // matches neither the first nor the last row, so it gets both offsets.
                int position = parent.getChildAdapterPosition(view);
                // Position 0 gets only a bottom offset, position getItemCount() - 1 only a top one,
                // others both; two neighbouring rows thus sit 8dp apart (4 + 4). A single row
                // takes this first branch.
                if (position == 0) {
                    outRect.set(0, 0, 0, spacing);
                } else if (position == state.getItemCount() - 1) {
                    outRect.set(0, spacing, 0, 0);
                } else {
                    outRect.set(0, spacing, 0, spacing);
                }
            }
        }
    }
}
