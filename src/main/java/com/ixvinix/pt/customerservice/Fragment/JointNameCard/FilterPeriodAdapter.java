package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.FavoriteNumberItemBinding;
import com.ixvinix.pt.customerservice.models.FilterPeriod;

import java.util.ArrayList;

/**
 * Adapter for the filter period rows; at most one row shows the check mark, the one at the
 * selected position.
 */
public final class FilterPeriodAdapter extends RecyclerView.Adapter {

    private ViewClickCallback itemClickListener;

    private ArrayList<FilterPeriod> dataList;
    /**
     * -1 never equals a bound position, so no row is marked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The list is kept by reference, so later changes to it need a notify call to show.
     */
    public FilterPeriodAdapter(ArrayList<FilterPeriod> dataList ) {
        super();
        this.dataList = dataList;
    }
    /**
     * Binds the item at [position] to the given holder.
     *
     * @param holder RV item holder.
     * @param position RV item position.
     */

    public void bindItem(FilterPeriodViewHolder holder, int position) {
        FilterPeriod item = dataList.get(position);
        // The selection is read only at bind time; after setSelectedPosition the rows change only
        // once they are rebound.
        holder.bind(item, itemClickListener, position, selectedPosition);
    }

    @Override
    public FilterPeriodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // false leaves attaching the row to the RecyclerView itself.
        FavoriteNumberItemBinding binding = FavoriteNumberItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FilterPeriodViewHolder(binding);
    }

    /**
     * the view holder
     *
     * @param itemBinding is the view binding of one filter period row
     */
    public static final class FilterPeriodViewHolder extends RecyclerView.ViewHolder {

        private final FavoriteNumberItemBinding binding;

        public FilterPeriodViewHolder(FavoriteNumberItemBinding itemBinding) {

            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        /**
         * Shows the item, marks it when it is the selected one and sets the click callback.
         *
         * @param item is the item data bound to the ViewHolder
         * @param position is the index of the bound item, stored as the row's tag
         */

        public void bind(FilterPeriod item, ViewClickCallback listener, final int position, int selectedPosition) {
            binding.transactionItem.setText(item.getTitle());

            if(position ==selectedPosition){
                binding.checkBox.setImageResource(R.mipmap.ic_twmcspay_choose);
            }else{
                // Holders are recycled, so the mark is cleared here or a row would keep one from
                // an earlier position.
                binding.checkBox.setImageResource(0);
            }
            // The tapped view carries its bind-time position, so the click callback can tell which
            // row was chosen.
            binding.getRoot().setTag(position);

            // The listener is captured per bind, so it must be set before rows bind; a later
            // setItemClickListener reaches only rebound rows.
            binding.getRoot().setOnClickListener(v ->  {
                onItemClick(listener, v);
            });

        }

        private static void onItemClick(ViewClickCallback listener, View view){
            listener.onClick(view);
        }

    }

    public void setItemClickListener(ViewClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes FilterPeriodViewHolder.
        bindItem((FilterPeriodViewHolder) holder, position);
    }


}
