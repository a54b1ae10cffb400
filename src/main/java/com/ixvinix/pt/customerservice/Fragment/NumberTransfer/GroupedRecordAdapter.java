/*
 * Shows one row per group of a sorted map, and each row hosts its own nested vertical list of
 * transaction records. The map's keys must be Strings, and each value is an ArrayList handed
 * unchanged to a TransactionRecordAdapter, so its elements must be TransactionRecordData. The
 * click callback is stored here and passed into each nested adapter when its row binds. Set it
 * before rows bind, because rows bound earlier keep the callback they were given.
 */
package com.ixvinix.pt.customerservice.Fragment.NumberTransfer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.Fragment.UUPON.ViewClickCallback;
import com.ixvinix.pt.customerservice.databinding.TransactionRecordItemLayoutBinding;

import java.util.ArrayList;
import java.util.TreeMap;

public final class GroupedRecordAdapter extends RecyclerView.Adapter<GroupedRecordAdapter.GroupViewHolder> {
    private FragmentActivity activity;
    /**
     * A raw TreeMap, so keys iterate in ascending order and row position N shows the Nth smallest
     * key.
     */
    private TreeMap groups;
    private int type;

    public ViewClickCallback listener;

    public GroupedRecordAdapter(FragmentActivity activity, TreeMap dataList, int type) {
        super();
        this.activity = activity;
        this.groups = dataList;
        this.type = type;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TransactionRecordItemLayoutBinding binding = TransactionRecordItemLayoutBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new GroupViewHolder(binding);
    }

    public void setItemClickListener(ViewClickCallback itemClickListener) {
        setListener(itemClickListener);
    }

    public void bindItem(GroupViewHolder holder, int position) {
        // The key set is copied into a fresh array on every bind, so each bind costs time in
        // proportion to the group count; for keys "A", "B", "C", position 1 selects "B".
        String key = (String) groups.keySet().toArray(new String[0])[position];
        ArrayList nestedList = (ArrayList) groups.get(key);
        ViewClickCallback transactionRecordClickListener = GroupedRecordAdapter.this.getListener();
        int datatype = GroupedRecordAdapter.this.type;

        holder.bindNestedList(activity, nestedList, transactionRecordClickListener, datatype);
    }

    public static final class GroupViewHolder extends RecyclerView.ViewHolder {

        private final TransactionRecordItemLayoutBinding binding;
        public GroupViewHolder(TransactionRecordItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Every bind builds a new TransactionRecordAdapter and LinearLayoutManager, so a recycled
         * holder drops the previous group's list rather than reusing it.
         */
        public final void bindNestedList(FragmentActivity activity, ArrayList nestedList, ViewClickCallback listener, int type) {
            TransactionRecordAdapter adapter = new TransactionRecordAdapter(nestedList, type);
            adapter.setItemClickListener(listener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    public final ViewClickCallback getListener() {
        return this.listener;
    }

    public final void setListener( ViewClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count is the number of keys, so groups must be non-null.
        return groups.size();
    }
}
