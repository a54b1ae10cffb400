/*
 * Shows a list of EsimDetail rows, each a label and a value whose text colour depends on the
 * detail's colour string. The list is kept by reference and never diffed, and no notify method is
 * called here. A caller that changes the list after handing it in must notify the adapter itself.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.EsimDataItemBinding;
import com.ixvinix.pt.customerservice.service.digitallife.domain.model.EsimDetail;

import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<EsimDetail> list;

    public ItemAdapter(List<EsimDetail> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EsimDataItemBinding binding = EsimDataItemBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        );
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(list.get(position));
    }

    private final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final EsimDataItemBinding binding;

        public ItemViewHolder(EsimDataItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(EsimDetail data) {
            binding.item.setText(data.getItem());
            binding.value.setText(data.getValue());
            Context context = binding.getRoot().getContext();
            // The match is exact and case-sensitive, and putting the literal first sends a null
            // colour to the else branch instead of throwing. Both branches set a colour because a
            // recycled holder would otherwise keep an orange value from its last row.
            if ("ORANGE".equals(data.getColor())) {
                binding.value.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.home_text_orange
                    )
                );
            } else {
                binding.value.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                );
            }
        }
    }
}
