/*
 * Binds a RecyclerView whose rows are the groups of a sorted map, and each row hosts its own
 * nested list. Row i takes the i-th key of the TreeMap in the map's sort order and hands that
 * key's ArrayList of records to a DCBRecordAdapter, which fills the row's inner RecyclerView. One
 * click callback is shared by all rows. It is set on this adapter and passed down to every nested
 * adapter on bind, so it must be set before the first row binds.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.databinding.TransactionRecordItemLayoutBinding;

import java.util.ArrayList;
import java.util.TreeMap;

public final class DCBGroupAdapter extends RecyclerView.Adapter {
    private FragmentActivity activity;
    /**
     * Keys are read as Strings and values as ArrayLists of records, and the map's key order fixes
     * the row order.
     */
    private TreeMap dataGroups;
    public ViewClickCallback listener;

    public DCBGroupAdapter(FragmentActivity activity, TreeMap dataList) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.activity = activity;
        this.dataGroups = dataList;
    }

    /**
     * Throws Kotlin's uninitialized-property exception when no listener has been set, so calling
     * setItemClickListener is a precondition for binding any row.
     */
    public final ViewClickCallback getListener() {
        ViewClickCallback viewClickCallback = this.listener;
        if (viewClickCallback != null) {
            return viewClickCallback;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listener");
        return null;
    }

    public void bindItem(DCBGroupViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        // The keys are copied to an array on every bind so a position can be indexed; with keys
        // "a" and "b", position 1 gets the list stored under "b".
        Object[] array = this.dataGroups.keySet().toArray(new String[0]);
        Object key = array[position];
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "get(...)");
        // A key mapped to null passes null records on to the nested adapter.
        ArrayList records = (ArrayList) this.dataGroups.get(array[position]);
        holder.bind(this.activity, records, getListener());
    }

    public static final class DCBGroupViewHolder extends RecyclerView.ViewHolder {
        private final TransactionRecordItemLayoutBinding binding;

        public DCBGroupViewHolder(TransactionRecordItemLayoutBinding itemBinding) {
            super(itemBinding.getRoot());
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            binding = itemBinding;
        }

        /**
         * Each bind builds a fresh inner adapter and layout manager, which replaces whatever a
         * reused holder showed for an earlier group.
         */
        public final void bind(FragmentActivity activity, ArrayList records, ViewClickCallback listener) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
            DCBRecordAdapter recordAdapter = new DCBRecordAdapter(records);
            recordAdapter.setItemClickListener(listener);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            this.binding.recyclerView.setLayoutManager(linearLayoutManager);
            this.binding.recyclerView.setAdapter(recordAdapter);
        }
    }

    @Override
    public DCBGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        TransactionRecordItemLayoutBinding inflate = TransactionRecordItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new DCBGroupViewHolder(inflate);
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
        // One row per map entry.
        return this.dataGroups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DCBGroupViewHolder) holder, position);
    }
}
