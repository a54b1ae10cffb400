/*
 * Binds a list of string maps to setting rows in a RecyclerView, one row per map, showing its
 * service_name value. The constructor keeps the caller's list by reference, so later changes to it
 * show once the adapter is notified. Each row is inflated through the view binding, which the view
 * holder keeps. A tap on a row's content reports the holder's position to the listener from
 * setOnItemClick; until a listener is set, taps are ignored.
 */
package com.ixvinix.pt.customerservice.Fragment.Setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.SettingNumberListItemBinding;

import java.util.List;
import java.util.Map;

/**
 * Number-service rows of the settings: one title per service (its "service_name"), an arrow and a
 * line under every row but the last. A tap reports the row position.
 */
public final class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder> {

    public interface OnItemClick {
        void onItemClick(int position);
    }

    private final List<? extends Map<String, String>> services;
    private OnItemClick listener;

    public ServiceListAdapter(List<? extends Map<String, String>> services) {
        this.services = services;
    }

    public final void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SettingNumberListItemBinding binding = SettingNumberListItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ServiceViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        SettingNumberListItemBinding binding = holder.binding;
        // A map without service_name gives a null title, which the TextView shows as empty.
        binding.titleText.setText(services.get(position).get("service_name"));
        // With three rows, positions 0 and 1 show the line and position 2 hides it. Recycled views
        // get the state set on every bind.
        binding.bottomLineView.setVisibility(position == services.size() - 1 ? View.GONE : View.VISIBLE);
        binding.contentLayout.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, not at bind time, so a row that moved since
                // binding reports where it is now. It can be NO_POSITION (-1) while an update is
                // pending.
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    public static final class ServiceViewHolder extends RecyclerView.ViewHolder {

        private final SettingNumberListItemBinding binding;

        public ServiceViewHolder(SettingNumberListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
