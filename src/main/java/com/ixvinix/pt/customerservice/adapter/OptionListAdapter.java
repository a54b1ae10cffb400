/*
 * Shows a list of strings as selectable option rows and reports a tap by calling a settable
 * callback with the row's position. bindHolder sets the label and tags the row container with its
 * position. It gives the last row a rounded-bottom background and an invisible separator, and
 * restores the row's original background on every other row. The callback starts as a no-op, so
 * clicks are dropped until setCallback supplies one.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.BbServiceOrderItemBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OptionListAdapter extends RecyclerView.Adapter {
    // Does nothing until a callback is set
    private Function1<Integer, Unit> callback = position -> Unit.INSTANCE;
    private ArrayList dataList;
    public Context context;

    public OptionListAdapter(ArrayList dataList) {
        this.dataList = dataList;
    }

    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        private BbServiceOrderItemBinding binding;
        /**
         * Container background as inflated, kept so a holder recycled from the last row can drop
         * the rounded-bottom drawable when it is rebound to another position.
         */
        private final Drawable defaultBackground;

        public OptionViewHolder(BbServiceOrderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultBackground = binding.container.getBackground();
        }

        public final void bindText(String str) {
            this.binding.label.setText(str);
        }

        public final BbServiceOrderItemBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindHolder((OptionViewHolder) vh, position);
    }

    public void bindHolder(OptionViewHolder holder, final int position) {
        BbServiceOrderItemBinding binding = holder.getBinding();
        // Elements of the list must be Strings, or this cast fails.
        holder.bindText((String) this.dataList.get(position));
        // The container's tag holds the boxed position from this bind.
        binding.container.setTag(Integer.valueOf(position));
        // With three options only position 2 passes, since 2 + 1 equals getItemCount().
        if (position + 1 == this.getItemCount()) {
            // INVISIBLE hides the separator but keeps its space, so the last row stays the same
            // height as the others.
            binding.separator.setVisibility(View.INVISIBLE);
            binding.container.setBackgroundResource(R.drawable.bg_bottom_corner_white);
        } else {
            binding.separator.setVisibility(View.VISIBLE);
            binding.container.setBackground(holder.defaultBackground);
        }
        // The position captured here is the one from this bind; each bind installs a fresh
        // listener on the row.
        holder.itemView.setOnClickListener(view -> {
            dispatchClick(this, position, view);
        });
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        setContext(context);
        BbServiceOrderItemBinding inflate = BbServiceOrderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OptionViewHolder(inflate);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Replaces the click handler; it receives the position of the tapped row as an Integer.
     */
    public final void setCallback(Function1<Integer, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    /**
     * Invokes whatever callback is set when the click happens, not the one that was set when the
     * row was bound.
     */
    private static final void dispatchClick(OptionListAdapter adapter, int position, View view) {
        adapter.callback.invoke(position);
    }
}
