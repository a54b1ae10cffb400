/*
 * Binds a list of ChargeType rows to title and value views. A row whose value and unit are both
 * empty is shown as a bold heading without a value. Any other row is shown with a medium title and
 * a value string that is either a formatted dollar amount or the value followed by its unit. The
 * font context is taken from the parent in onCreateViewHolder, which RecyclerView calls before any
 * bind.
 */
package com.ixvinix.pt.customerservice.Fragment.bill;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.LowestPriceDetailItemBinding;
import com.ixvinix.pt.customerservice.models.ChargeType;
import com.ixvinix.pt.customerservice.util.PhoneFormatter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BillSummaryAdapter extends RecyclerView.Adapter<BillSummaryAdapter.BillSummaryViewHolder> {

    /**
     * Raw list whose elements are cast to ChargeType at every read in bindItem.
     */
    private List items;
    /**
     * Set in onCreateViewHolder and needed by ResourcesCompat.getFont in bindItem.
     */
    private Context context;

    public final class BillSummaryViewHolder extends RecyclerView.ViewHolder {
        private final LowestPriceDetailItemBinding binding;

        public BillSummaryViewHolder(LowestPriceDetailItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final LowestPriceDetailItemBinding getBinding() {
            return this.binding;
        }
    }

    public BillSummaryAdapter(List dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.items = dataList;
    }

    public void bindItem(BillSummaryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getBinding().title.setText(((ChargeType) this.items.get(position)).getChrgIndicDscr());

        // Both strings have to be empty for the row to count as a heading. An empty value with a
        // unit, or a value without a unit, takes the else branch.
        if (((ChargeType) this.items.get(position)).getChrgValue().length() == 0
                && ((ChargeType) this.items.get(position)).getUnitDscr().length() == 0) {

            // The value view is hidden, and the bold title stands alone.
            Typeface mediumTypeface = ResourcesCompat.getFont(this.context, R.font.noto_sans_cjk_tc_bold);
            holder.getBinding().value.setVisibility(View.GONE);
            holder.getBinding().title.setTypeface(mediumTypeface);
        } else {

            Typeface mediumTypeface = ResourcesCompat.getFont(this.context, R.font.noto_sans_cjk_tc_medium);
            holder.getBinding().title.setTypeface(mediumTypeface);

            // A recycled holder may have hidden the value as a heading, so it is made visible
            // again here.
            holder.getBinding().value.setVisibility(View.VISIBLE);
            // With no unit, the value is treated as money: "$ " followed by the value formatted by
            // PhoneFormatter. With a unit, the raw value and the unit are joined by a space, so
            // "5" and "GB" give "5 GB".
            if (((ChargeType) this.items.get(position)).getUnitDscr() == null || ((ChargeType) this.items.get(position)).getUnitDscr().length() == 0) {
                holder.getBinding().value.setText("$ " + PhoneFormatter.formatNumberString(((ChargeType) this.items.get(position)).getChrgValue()));
            } else {
                holder.getBinding().value.setText(((ChargeType) this.items.get(position)).getChrgValue() + " " + ((ChargeType) this.items.get(position)).getUnitDscr());
            }
        }
    }

    @Override
    public BillSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each time a holder is created the parent's context is stored, so bindItem always has one
        // to load fonts with.
        this.context = parent.getContext();
        LowestPriceDetailItemBinding inflate = LowestPriceDetailItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new BillSummaryViewHolder(inflate);
    }

    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(BillSummaryAdapter.BillSummaryViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
