/*
 * Fills a list of records, one row each, showing each record's time and amount and a divider
 * between rows. Binding reads the record at the row's position and the list size, and passes them
 * with the shared click callback to the holder. The holder also tags the row view with its record,
 * so the callback can get the record back from the clicked view. A listener must be set before
 * binding, and the records list must be non-null for counting and binding to work.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.databinding.DcbRecordSubitemBinding;
import com.ixvinix.pt.customerservice.models.DCBRecordData;

import java.util.ArrayList;

public final class DCBRecordAdapter extends RecyclerView.Adapter {
    /**
     * May be null when passed in, but getItemCount and bindItem both call checkNotNull on it,
     * which throws a NullPointerException.
     */
    private ArrayList records;
    public ViewClickCallback listener;

    public DCBRecordAdapter(ArrayList records) {
        this.records = records;
    }

    /**
     * Throws Kotlin's uninitialized-property exception if setItemClickListener has not been
     * called.
     */
    public final ViewClickCallback getListener() {
        ViewClickCallback viewClickCallback = this.listener;
        if (viewClickCallback != null) {
            return viewClickCallback;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listener");
        return null;
    }

    public void bindItem(DCBRecordViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList arrayList = this.records;
        // The item is null only when the list itself is null, and in that case checkNotNull below
        // throws before the holder is bound.
        DCBRecordData item = arrayList != null ? (DCBRecordData) arrayList.get(position) : null;
        ViewClickCallback clickListener = getListener();
        ArrayList arrayList2 = this.records;
        kotlin.jvm.internal.Intrinsics.checkNotNull(arrayList2);
        // The list size goes to the holder so it can tell whether this is the last row.
        holder.bind(item, clickListener, position, arrayList2.size());
    }

    public static final class DCBRecordViewHolder extends RecyclerView.ViewHolder {
        private final DcbRecordSubitemBinding binding;

        public DCBRecordViewHolder(DcbRecordSubitemBinding itemBinding) {
            super(itemBinding.getRootView());
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            binding = itemBinding;
        }

        public final void bind(DCBRecordData item, ViewClickCallback listener, int position, int listSize) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
            // A null item sets null text, which clears a date left over from a reused holder.
            this.binding.date.setText(item != null ? item.getTime() : null);
            // Money is set only when non-empty, e.g. "150" shows as "150元". An empty value clears
            // the view's text, which may come from an earlier row, since holders are
            // reused.
            if (!TextUtils.isEmpty(item != null ? item.getAmount() : null)) {
                this.binding.money.setText((item != null ? item.getAmount() : null) + "元");
            } else {
                this.binding.money.setText("");
            }
            // With 3 records, position 2 hides the divider and positions 0 and 1 show it. The else
            // branch is needed because a reused holder may have hidden it earlier.
            if (position == listSize - 1) {
                this.binding.line.setVisibility(View.GONE);
            } else {
                this.binding.line.setVisibility(View.VISIBLE);
            }

            // The record is stored as the view's tag so the click callback can read it back with
            // getTag.
            this.binding.getRootView().setTag(item);

            // The listener is set again on every bind, and the clicked root view is passed through
            // unchanged.
            this.binding.getRootView().setOnClickListener(view -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$listener");
                kotlin.jvm.internal.Intrinsics.checkNotNull(view);
                listener.onClick(view);
            });
        }
    }

    @Override
    public DCBRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        DcbRecordSubitemBinding inflate = DcbRecordSubitemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new DCBRecordViewHolder(inflate);
    }

    public final void setItemClickListener(ViewClickCallback itemClickListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        setListener(itemClickListener);
    }

    public final void setListener(
            ViewClickCallback viewClickCallback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewClickCallback, "<set-?>");
        listener = viewClickCallback;
    }

    @Override
    public int getItemCount() {
        ArrayList arrayList = this.records;
        kotlin.jvm.internal.Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DCBRecordViewHolder) holder, position);
    }
}
