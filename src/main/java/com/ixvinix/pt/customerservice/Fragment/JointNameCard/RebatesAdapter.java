/*
 * Lists RebatesInfoItem rows, each with two text views, as the nested list inside each
 * NameCardAdapter2 group. bindItem does the binding for onBindViewHolder, and RebateViewHolder
 * caches the item and amt views from the binding.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.FeedbackInformationSubItemBinding;
import com.ixvinix.pt.customerservice.models.RebatesInfoItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RebatesAdapter extends RecyclerView.Adapter {
    private FragmentActivity activity;
    /**
     * Elements must be RebatesInfoItem, since bindItem casts each one and any other element type
     * throws ClassCastException.
     */
    private ArrayList dataList;
    private final String tag;

    /**
     * Both arguments must be non-null or checkNotNullParameter throws.
     */
    public RebatesAdapter(FragmentActivity fragmentActivity, ArrayList data) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(data, "dataList");
        this.activity = fragmentActivity;
        this.dataList = data;
        this.tag = RebatesAdapter.class.getSimpleName();
    }

    public void bindItem(RebateViewHolder h, int pos) {
        Intrinsics.checkNotNullParameter(h, "holder");
        Object obj = dataList.get(pos);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        RebatesInfoItem data = (RebatesInfoItem) obj;
        // The item view gets getRebateAmount as is, and the amount view gets getRebateType with a
        // "$" prefix, so a value of "100" shows as "$100".
        h.getItem().setText(data.getRebateAmount());
        h.getAmount().setText("$" + data.getRebateType());
    }

    @Override
    public RebateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated with attachToRoot false because RecyclerView adds it to the parent
        // itself.
        FeedbackInformationSubItemBinding itemBinding = FeedbackInformationSubItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        Intrinsics.checkNotNullExpressionValue(itemBinding,"inflate(...)");
        return new RebateViewHolder(itemBinding);
    }

    @Override
    public int getItemCount() {
        // The size is read from the stored list on each call, so the count follows changes made to
        // the list that was passed in.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RebateViewHolder) holder, position);
    }

    public static final class RebateViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemText;
        private final TextView amountView;

        public RebateViewHolder(FeedbackInformationSubItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "itemBinding");
            TextView item = binding.item;
            Intrinsics.checkNotNullExpressionValue(item, "item");
            this.itemText = item;
            TextView amt = binding.amt;
            Intrinsics.checkNotNullExpressionValue(amt, "amt");
            this.amountView = amt;
        }

        public final TextView getAmount() {
            return amountView;
        }

        public final TextView getItem() {
            return itemText;
        }
    }
}
