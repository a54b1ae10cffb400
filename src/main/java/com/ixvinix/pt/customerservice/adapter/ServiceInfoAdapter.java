/*
 * Shows TitleValue pairs as detail rows of a ServiceOrderDetailItemBinding layout.
 * onBindViewHolder casts the holder and passes it with the position to bindHolder, which gives the
 * item to the holder's bindItem. onCreateViewHolder also stores the parent's context in the public
 * context field before it inflates each row.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.ServiceOrderDetailItemBinding;
import com.ixvinix.pt.customerservice.models.TitleValue;

import java.util.ArrayList;

public final class ServiceInfoAdapter extends RecyclerView.Adapter {
    private ArrayList items;
    /**
     * Null until the first holder is created; after that it holds the context of the parent most
     * recently passed to onCreateViewHolder.
     */
    public Context context;

    public ServiceInfoAdapter(ArrayList dataList) {
        this.items = dataList;
    }

    public static final class ServiceInfoHolder extends RecyclerView.ViewHolder {
        private ServiceOrderDetailItemBinding binding;

        public ServiceInfoHolder(ServiceOrderDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The title is always set. The value view is GONE when TextUtils.isEmpty reports the value
         * as null or of length 0, and VISIBLE otherwise, which undoes a hidden state left by
         * recycling.
         */
        public final void bindItem(TitleValue item) {
            this.binding.titleText.setText(item.getTitle());
            boolean isEmpty = TextUtils.isEmpty(item.getValue());
            if (isEmpty) {
                this.binding.valueText.setVisibility(View.GONE);
            } else if (!isEmpty) {
                this.binding.valueText.setVisibility(View.VISIBLE);
            }
            // Setting the text even when the view is hidden means no earlier row's value stays in
            // it.
            this.binding.valueText.setText(item.getValue());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ServiceInfoHolder) holder, position);
    }

    public void bindHolder(ServiceInfoHolder holder, int position) {
        // List elements must be TitleValue instances, or the cast below throws.
        Object item = this.items.get(position);
        holder.bindItem((TitleValue) item);
    }

    @Override
    public ServiceInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        setContext(context);
        ServiceOrderDetailItemBinding inflate = ServiceOrderDetailItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ServiceInfoHolder(inflate);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
