/*
 * Binds each history map to one row showing its effective date, old package name and new package
 * name. Each map must hold all three keys with non-null values, or binding throws an
 * IllegalStateException. The last row hides its divider view and gets a rounded bottom background.
 * Every other row restores the background its holder captured when created, which matters because
 * holders are recycled between positions.
 */
package com.ixvinix.pt.customerservice.Fragment.NewRatesChange;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.RateChangeListItemBinding;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HistoryAdapter extends RecyclerView.Adapter {
    private final List dataList;

    /**
     * Keeps the caller's list object itself, so row count and contents follow that list.
     */
    public HistoryAdapter(@NotNull List dataList) {
        super();
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.dataList = dataList;
    }

    @NotNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RateChangeListItemBinding binding = RateChangeListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new HistoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HistoryViewHolder instances.
        this.bindItem((HistoryViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public void bindItem(@NotNull HistoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        RateChangeListItemBinding binding = holder.getBinding();
        // Values are fetched by position on every bind; an absent or null key stops binding with
        // an exception before any text is set.
        String value = (String)((Map)this.dataList.get(position)).get("eff_date");
        if (value == null) {
            throw new IllegalStateException("");
        } else {
            String effDate = value;
            value = (String)((Map)this.dataList.get(position)).get("package_nme_old");
            if (value == null) {
                throw new IllegalStateException("");
            } else {
                String oldPackageName = value;
                value = (String)((Map)this.dataList.get(position)).get("package_nme");
                if (value == null) {
                    throw new IllegalStateException("");
                } else {
                    String packageName = value;
                    holder.bindHistory(effDate, oldPackageName, packageName);
                    // last row: hide the divider and round the bottom corners
                    if (position + 1 == this.getItemCount()) {
                        // View.INVISIBLE keeps the view's layout space. View.GONE would
                        // remove the space.
                        binding.itemView.setVisibility(View.INVISIBLE);
                        binding.itemContainer.setBackgroundResource(R.drawable.bg_bottom_corner_white);
                    } else {
                        // Restoring both the divider and the captured background undoes the
                        // last-row styling when a recycled holder is bound at another position.
                        binding.itemView.setVisibility(View.VISIBLE);
                        binding.itemContainer.setBackground(holder.defaultBackground);
                    }

                }
            }
        }
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private RateChangeListItemBinding binding;
        private final Drawable defaultBackground;

        public HistoryViewHolder(@NotNull RateChangeListItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // Read from the freshly inflated layout before any bind changes it, so it is the
            // layout's own default background.
            this.defaultBackground = binding.itemContainer.getBackground();
        }

        @NotNull
        public final RateChangeListItemBinding getBinding() {
            return this.binding;
        }

        /**
         * Writes the date, old name and new name into rateDetail, rateUnit and rateName, in that
         * order.
         */
        public final void bindHistory(@NotNull String time, @NotNull String oldFee, @NotNull String newFee) {
            Intrinsics.checkNotNullParameter(time, "time");
            Intrinsics.checkNotNullParameter(oldFee, "oldFee");
            Intrinsics.checkNotNullParameter(newFee, "newFee");
            this.binding.rateDetail.setText(time);
            this.binding.rateUnit.setText(oldFee);
            this.binding.rateName.setText(newFee);
        }
    }
}
