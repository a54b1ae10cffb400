/*
 * Lists AppliedServiceDetail entries as rows with a title and an optional remark, and reports taps
 * back through a DigitalItemClickListener. Each holder records the row's inflated padding once.
 * bindHolder restores that padding before it applies edge-specific padding for the first, last or
 * only row, so a recycled holder never keeps another position's padding. A click on a row passes
 * the position it was bound with to the listener through notifyItemClick.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.AppliedServiceDetail;

import java.util.ArrayList;

public final class DigitalServiceAdapter extends RecyclerView.Adapter {

    private final ArrayList items;
    /**
     * Receives the position of a tapped row through onItemClick2; it is called on each click, with
     * no null check.
     */
    private final DigitalItemClickListener listener;

    public DigitalServiceAdapter(ArrayList dataList, DigitalItemClickListener listener) {
        this.items = dataList;
        this.listener = listener;
    }

    public interface DigitalItemClickListener {
        void onItemClick2(int position);
    }

    public final class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView descView;
        /**
         * Padding of the inflated row, read once when the holder is created, so each bind can
         * reset to it before applying its own override.
         */
        private final int defaultPaddingLeft;
        private final int defaultPaddingTop;
        private final int defaultPaddingRight;
        private final int defaultPaddingBottom;

        public ServiceViewHolder(View view) {
            super(view);
            this.defaultPaddingLeft = view.getPaddingLeft();
            this.defaultPaddingTop = view.getPaddingTop();
            this.defaultPaddingRight = view.getPaddingRight();
            this.defaultPaddingBottom = view.getPaddingBottom();
            this.titleView = (TextView) view.findViewById(R.id.tvTitle);
            this.descView = (TextView) view.findViewById(R.id.tvDesc);
        }

        public final TextView getDescView() {
            return this.descView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ServiceViewHolder) holder, position);
    }

    public void bindHolder(ServiceViewHolder holder, int position) {
        holder.getTitleView().setText(((AppliedServiceDetail) this.items.get(position)).getTitle());
        CharSequence remark = ((AppliedServiceDetail) this.items.get(position)).getRemark();
        // The remark view is hidden when the remark is null or empty, and shown and filled
        // otherwise.
        if (remark == null || remark.length() == 0) {
            holder.getDescView().setVisibility(View.GONE);
        } else {
            holder.getDescView().setVisibility(View.VISIBLE);
            holder.getDescView().setText(((AppliedServiceDetail) this.items.get(position)).getRemark());
        }
        // The reset must come first: without it, a holder last used at position 0 would keep zero
        // padding when rebound to a middle row.
        holder.itemView.setPadding(holder.defaultPaddingLeft, holder.defaultPaddingTop,
                holder.defaultPaddingRight, holder.defaultPaddingBottom);
        // Later checks overwrite earlier ones. With three items, position 0 gets 0,0,0,0, position
        // 1 keeps the default padding, and position 2 gets 0,45,0,54.
        if (position == 0) {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
        if (position == this.items.size() - 1 && this.items.size() != 1) {
            holder.itemView.setPadding(0, 45, 0, 54);
        }
        // A single item is both first and last; this case runs after the position 0 check and
        // replaces its zero padding with 0,0,0,54.
        if (this.items.size() == 1) {
            holder.itemView.setPadding(0, 0, 0, 54);
        }
        // The lambda captures the position from this bind, not getAdapterPosition at click time.
        // The listener is replaced on every bind, so each row has exactly one.
        holder.itemView.setOnClickListener(view -> {
            notifyItemClick(this, position, view);
        });
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.applied_digital_service_list_item, viewGroup, false);
        return new ServiceViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Forwards the click position to the adapter's listener; the clicked view is not consulted.
     */
    private static final void notifyItemClick(DigitalServiceAdapter adapter, int position, View view) {
        adapter.listener.onItemClick2(position);
    }
}
