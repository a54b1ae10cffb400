/*
 * Shows a list as numbered lines such as "1.First", "2.Second", prefixing each element's string
 * form with its one-based position and a dot. bindHolder builds the text and passes it to the
 * holder's bindTitle. onCreateViewHolder records the parent's context in the public context field
 * before it inflates each row.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.BbServiceOrderRemindItemBinding;

import java.util.ArrayList;

public final class NumberedListAdapter extends RecyclerView.Adapter {
    private ArrayList items;
    public Context context;

    public NumberedListAdapter(ArrayList dataList) {
        this.items = dataList;
    }

    public static final class NumberedItemHolder extends RecyclerView.ViewHolder {
        private BbServiceOrderRemindItemBinding binding;

        public NumberedItemHolder(BbServiceOrderRemindItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bindTitle(String str) {
            this.binding.textTitle.setText(str);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NumberedItemHolder) holder, position);
    }

    public void bindHolder(NumberedItemHolder holder, int position) {
        // Positions are zero-based, so position 0 with element "Bring ID" becomes "1.Bring ID";
        // there is no space after the dot.
        int i = position + 1;
        StringBuilder sb = new StringBuilder();
        sb.append(i);
        sb.append('.');
        // StringBuilder.append(Object) uses String.valueOf, so a null element shows as "null" and
        // any other object shows through its toString.
        sb.append(this.items.get(position));
        holder.bindTitle(sb.toString());
    }

    @Override
    public NumberedItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        setContext(context);
        BbServiceOrderRemindItemBinding inflate = BbServiceOrderRemindItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NumberedItemHolder(inflate);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
