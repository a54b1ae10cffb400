/*
 * Shows one row per DeviceCommunicationUsage, each holding a vertical nested list of its
 * CommunicationUsage entries, and each of those in turn holds a grid of details.
 * CommunicationUsageSheet gives this adapter its device list. onBindViewHolder passes each device
 * to its holder's bind, which sets up the inner list and submits the device's entries to the
 * holder's own CommunicationUsageAdapter. Each holder creates its inner adapter and decoration
 * once and reuses them whenever the row is recycled.
 */
package com.ixvinix.pt.customerservice.home.unbilled.presentation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.CommunicationUsageListBinding;
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.DeviceCommunicationUsage;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceCommunicationUsageAdapter extends ListAdapter<DeviceCommunicationUsage, DeviceCommunicationUsageAdapter.DeviceCommunicationUsageViewHolder> {

    public static final Companion Companion = new Companion();

    public DeviceCommunicationUsageAdapter() {
        super(diffCallback);
    }

    public final class DeviceCommunicationUsageViewHolder extends RecyclerView.ViewHolder {

        private final CommunicationUsageListBinding binding;
        /**
         * Lives as long as the holder, so the inner list diffs new entries against those this row
         * showed before it was recycled.
         */
        private final CommunicationUsageAdapter adapter;
        private final DeviceCommunicationItemDecoration decoration;

        public DeviceCommunicationUsageViewHolder(CommunicationUsageListBinding communicationUsageListBinding) {
            super(communicationUsageListBinding.getRoot());
            binding = communicationUsageListBinding;
            adapter = new CommunicationUsageAdapter();
            decoration = new DeviceCommunicationItemDecoration();
        }

        public final void bind(DeviceCommunicationUsage deviceCommunicationUsage) {
            binding.recyclerView.setAdapter(adapter);
            // Removing the decoration first keeps a single copy when a recycled row is bound
            // again; adding it on every bind would stack the spacing.
            binding.recyclerView.removeItemDecoration(decoration);
            binding.recyclerView.addItemDecoration(decoration);
            Context rootContext = binding.getRoot().getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(linearLayoutManager);
            // These rows sit inside an outer list, so the inner list does not scroll on its own.
            binding.recyclerView.setNestedScrollingEnabled(false);
            adapter.submitList(deviceCommunicationUsage.getList());
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Items are the same only when the whole objects are equal; their contents are then compared
     * by the inner list alone.
     */
    private static final DiffUtil.ItemCallback<DeviceCommunicationUsage> diffCallback = new DiffUtil.ItemCallback<DeviceCommunicationUsage>() {

        public boolean areItemsTheSame(DeviceCommunicationUsage deviceCommunicationUsage, DeviceCommunicationUsage deviceCommunicationUsage2) {
            return Intrinsics.areEqual(deviceCommunicationUsage, deviceCommunicationUsage2);
        }

        public boolean areContentsTheSame(DeviceCommunicationUsage deviceCommunicationUsage, DeviceCommunicationUsage deviceCommunicationUsage2) {
            return Intrinsics.areEqual(deviceCommunicationUsage.getList(), deviceCommunicationUsage2.getList());
        }

    };

    @Override
    public void onBindViewHolder(DeviceCommunicationUsageViewHolder deviceCommunicationUsageViewHolder, int position) {
        deviceCommunicationUsageViewHolder.bind(getItem(position));
    }

    @Override
    public DeviceCommunicationUsageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false leaves attaching to RecyclerView; the parent only supplies layout
        // parameters for the inflated row.
        CommunicationUsageListBinding inflate = CommunicationUsageListBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new DeviceCommunicationUsageViewHolder(inflate);
    }
}
