/*
 * Shows a list of CancelItem entries in a RecyclerView, one inflated AppleoneCancelItemBinding row
 * per entry. onCreateViewHolder wraps each inflated binding in a CancelInfoHolder.
 * onBindViewHolder casts the holder back and passes it to bindHolder, which fills the title,
 * content and divider for the given position. The constructor keeps the list it is given rather
 * than a copy, so getItemCount and each bind read whatever that list holds at the time.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.AppleoneCancelItemBinding;
import com.ixvinix.pt.customerservice.models.CancelItem;

import java.util.ArrayList;

public final class CancelInfoAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements bindHolder casts to CancelItem; any other element type fails with a
     * ClassCastException when its row is bound.
     */
    private final ArrayList items;

    public CancelInfoAdapter(ArrayList appleOneCancelList) {
        this.items = appleOneCancelList;
    }

    public final class CancelInfoHolder extends RecyclerView.ViewHolder {
        private final AppleoneCancelItemBinding binding;

        public CancelInfoHolder(AppleoneCancelItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final AppleoneCancelItemBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CancelInfoHolder) holder, position);
    }

    /**
     * Title and content are each hidden with GONE when their string has length 0 and shown
     * otherwise. VISIBLE is set explicitly in the other branch because a recycled holder may still
     * carry GONE from an earlier row.
     */
    public void bindHolder(CancelInfoHolder holder, int position) {
        if (((CancelItem) this.items.get(position)).getTitle().length() == 0) {
            holder.getBinding().title.setVisibility(View.GONE);
        } else {
            holder.getBinding().title.setVisibility(View.VISIBLE);
            holder.getBinding().title.setText(((CancelItem) this.items.get(position)).getTitle());
        }
        if (((CancelItem) this.items.get(position)).getContent().length() == 0) {
            holder.getBinding().content.setVisibility(View.GONE);
        } else {
            holder.getBinding().content.setVisibility(View.VISIBLE);
            holder.getBinding().content.setText(((CancelItem) this.items.get(position)).getContent());
        }
        // The divider is hidden under the last entry
        if (position == this.items.size() - 1) {
            holder.getBinding().line.setVisibility(View.GONE);
        } else {
            holder.getBinding().line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CancelInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        AppleoneCancelItemBinding inflate = AppleoneCancelItemBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false
        );
        return new CancelInfoHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
