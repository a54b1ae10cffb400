/*
 * Shows a list of Zone items as rows inflated from TimezoneItemBinding, each row displaying the
 * zone's name. Every row sends its clicks to one shared ViewClickCallback and stores its adapter
 * position as the row view's tag, so the callback can read which row was tapped from the clicked
 * view. The listener is captured when a row is bound, so setItemClickListener must run before
 * binding for rows to use it.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.databinding.TimezoneItemBinding;
import com.ixvinix.pt.customerservice.models.Zone;

import java.util.List;

public final class CouponListAdapter extends RecyclerView.Adapter {
    /**
     * Held as given, not copied; getItemCount and binding both read it directly, so replacing it
     * through setDataList changes what later binds show.
     */
    private List<Zone> dataList;
    private ViewClickCallback listener;

    public CouponListAdapter(List<Zone> dataList) {
        this.dataList = dataList;
    }

    public final List<Zone> getDataList() {
        return this.dataList;
    }

    public final void setDataList(List<Zone> dataList) {
        this.dataList = dataList;
    }

    public final void setItemClickListener(ViewClickCallback itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TimezoneItemBinding binding = TimezoneItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CouponViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCoupon((CouponViewHolder)holder, position);
    }

    public void bindCoupon(CouponViewHolder holder, int position) {
        Zone zone = this.dataList.get(position);
        zone.getZoneId();
        String title = zone.getName();
        holder.bind(title, this.listener, position);
    }

    public static final class CouponViewHolder extends RecyclerView.ViewHolder {
        private final TimezoneItemBinding binding;

        public CouponViewHolder(TimezoneItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public final void bind(String item, ViewClickCallback listener, int position) {
            this.binding.title.setText(item);
            // The tag is an Integer holding the position at bind time, and it is the only row
            // identity the callback receives with the clicked view.
            this.binding.getRoot().setTag(position);
            this.binding.getRoot().setOnClickListener(v -> notifyClick(listener, v));
        }
        private static final void notifyClick(ViewClickCallback listener, View v) {
            listener.onClick(v);
        }
    }
}
