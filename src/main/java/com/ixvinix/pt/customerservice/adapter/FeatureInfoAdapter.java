/*
 * Shows TitleValue pairs as rows of a BbserviceorderapplyItemBinding layout. onBindViewHolder
 * casts the holder and passes it with the position to bindHolder, which hands the item to the
 * holder's bindItem. onCreateViewHolder also stores the parent's context in the public context
 * field before it inflates each row.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.BbserviceorderapplyItemBinding;
import com.ixvinix.pt.customerservice.models.TitleValue;

import java.util.ArrayList;

public final class FeatureInfoAdapter extends RecyclerView.Adapter {
    private ArrayList items;
    /**
     * Null until the first holder is created; after that it holds the context of the parent most
     * recently passed to onCreateViewHolder.
     */
    public Context context;

    public FeatureInfoAdapter(ArrayList dataList) {
        this.items = dataList;
    }

    public static final class FeatureInfoHolder extends RecyclerView.ViewHolder {
        private BbserviceorderapplyItemBinding binding;

        public FeatureInfoHolder(BbserviceorderapplyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * TextUtils.isEmpty treats both null and length 0 as empty, so in either case the value
         * view is GONE; otherwise it is VISIBLE. This resets the visibility a recycled holder may
         * have kept.
         */
        public final void bindItem(TitleValue item) {
            this.binding.textTitle.setText(item.getTitle());
            boolean isEmpty = TextUtils.isEmpty(item.getValue());
            if (isEmpty) {
                this.binding.textValue.setVisibility(View.GONE);
            } else if (!isEmpty) {
                this.binding.textValue.setVisibility(View.VISIBLE);
            }
            // The text is set even when the view is hidden, so the old row's value never lingers
            // in it.
            this.binding.textValue.setText(item.getValue());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FeatureInfoHolder) holder, position);
    }

    public void bindHolder(FeatureInfoHolder holder, int position) {
        // Elements of the list must be TitleValue, or the cast in the next line fails.
        Object item = this.items.get(position);
        holder.bindItem((TitleValue) item);
    }

    @Override
    public FeatureInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        setContext(context);
        BbserviceorderapplyItemBinding inflate = BbserviceorderapplyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FeatureInfoHolder(inflate);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
