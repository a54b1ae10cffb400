/*
 * Backs a list of text rows taken from a DoublePlayInfo. Each row shows the description stored
 * under DoublePlayInfo.descKey in the map at its position, and tapping a row passes that position
 * to the click function. The view holder records the divider visibility and background of the
 * freshly inflated layout, so bindItem can restore them on rows recycled from the last position.
 */
package com.ixvinix.pt.customerservice.Fragment.Service;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.OnlineMaintenanceAreaListItemBinding;
import com.ixvinix.pt.customerservice.models.DoublePlayInfo;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ServiceItemAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * A no-op until setOnItemClick installs a real handler; the row listeners read this field when
     * clicked, so setting it later still takes effect.
     */
    private Function1 onItemClick = DefaultItemClickListener.INSTANCE;
    private DoublePlayInfo data;

    public ServiceItemAdapter(DoublePlayInfo data) {
        this.data = data;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setOnItemClick(Function1<? super Integer, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void bindItem(ServiceItemViewHolder holder, int position) {
        OnlineMaintenanceAreaListItemBinding binding = holder.getBinding();
        // Each list element must be a Map whose descKey value is a String, or the casts fail.
        holder.bindText((String) ((Map) data.doublePlayInfo.get(position)).get(DoublePlayInfo.descKey));
        binding.layoutCustomerServiceItem.setTag(position);
        // The last row hides its divider and gets rounded bottom corners
        if (position + 1 == getItemCount()) {
            binding.arrowDivider.setVisibility(View.INVISIBLE);
            binding.layoutCustomerServiceItem.setBackgroundResource(R.drawable.bg_bottom_corner_white);
        } else {
            // Restores the defaults captured when the holder was created, so a holder that was
            // last bound as the final row regains its divider and background; with three items
            // only position 2 gets the rounded style.
            binding.arrowDivider.setVisibility(holder.dividerVisibility);
            binding.layoutCustomerServiceItem.setBackground(holder.itemBackground);
        }
        // The listener captures this bind's position and is replaced on every rebind.
        holder.itemView.setOnClickListener(v -> onItemClick.invoke(position));
    }

    @NonNull
    @Override
    public ServiceItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is refreshed from the parent each time a holder is created.
        setContext(parent.getContext());
        OnlineMaintenanceAreaListItemBinding binding = OnlineMaintenanceAreaListItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ServiceItemViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return data.doublePlayInfo.size();
    }

    public static final class ServiceItemViewHolder extends RecyclerView.ViewHolder {
        private OnlineMaintenanceAreaListItemBinding binding;
        private final int dividerVisibility;
        private final Drawable itemBackground;

        public ServiceItemViewHolder(@NonNull OnlineMaintenanceAreaListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.dividerVisibility = binding.arrowDivider.getVisibility();
            this.itemBackground = binding.layoutCustomerServiceItem.getBackground();
        }

        public final void bindText(String text) {
            binding.titleTaiwan.setText(text);
        }

        public final OnlineMaintenanceAreaListItemBinding getBinding() {
            return binding;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ServiceItemViewHolder) holder, position);
    }
}
