/*
 * Lists RebatesInfo groups, each with a title, an optional description and a nested RecyclerView
 * whose RebatesAdapter shows the group's items. bindItem does the binding for onBindViewHolder: it
 * builds a new LinearLayoutManager and RebatesAdapter on every bind and hides the divider line
 * under the last group. NameCardViewHolder caches the four views from the binding.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.FeedbackinformationItemBinding;
import com.ixvinix.pt.customerservice.models.RebatesInfo;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class NameCardAdapter2 extends RecyclerView.Adapter {
    private FragmentActivity activity;
    /**
     * Elements must be RebatesInfo, since bindItem casts each one.
     */
    private ArrayList dataList;
    private final String tag;

    public NameCardAdapter2(FragmentActivity fragmentActivity, ArrayList data) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        Intrinsics.checkNotNullParameter(data, "dataList");
        this.activity = fragmentActivity;
        this.dataList = data;
        this.tag = NameCardAdapter2.class.getSimpleName();
    }

    public void bindItem(NameCardViewHolder h, int pos) {
        Intrinsics.checkNotNullParameter(h, "holder");

        Object obj = dataList.get(pos);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        RebatesInfo data = (RebatesInfo) obj;

        h.getTitleView().setText(data.getTitle());

        // An empty or null desc hides the description. Visibility is set on both paths because
        // holders are recycled.
        if (TextUtils.isEmpty(data.getDesc())) {
            h.getDescView().setVisibility(View.GONE);
        } else {
            h.getDescView().setVisibility(View.VISIBLE);

            h.getDescView().setText(data.getDesc());
        }

        RecyclerView.Adapter adapter = null;
        // activity comes from a constructor argument checked for non-null and is never reassigned,
        // so the nested adapter is always built.
        if (activity != null) {
            // RebatesAdapter requires getItems() to be non-null.
            adapter = new RebatesAdapter(activity, data.getItems());
        }

        // Each bind gives the nested list a fresh layout manager and adapter, so a recycled holder
        // shows only the new group's items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        h.getRecyclerView().setLayoutManager(linearLayoutManager);
        h.getRecyclerView().setAdapter(adapter);

        // With 3 groups, only position 2 hides its line and positions 0 and 1 show it. The
        // visibility is reset on both paths for recycled holders.
        if (pos == dataList.size() - 1) {
            h.getLineView().setVisibility(View.GONE);
        } else {
            h.getLineView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public NameCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        FeedbackinformationItemBinding binding = FeedbackinformationItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        Intrinsics.checkNotNullExpressionValue(binding,"inflate(...)");

        return new NameCardViewHolder(binding);
    }


    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NameCardViewHolder) holder, position);
    }

    public static final class NameCardViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView descView;
        private final RecyclerView recyclerView;
        private final View lineView;

        /**
         * Each view is checked for non-null as it is read from the binding.
         */
        public NameCardViewHolder(FeedbackinformationItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "itemBinding");
            TextView title = binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            titleView = title;
            TextView desc = binding.desc;
            Intrinsics.checkNotNullExpressionValue(desc, "desc");
            descView = desc;
            RecyclerView rv = binding.recyclerView;
            Intrinsics.checkNotNullExpressionValue(rv, "recyclerView");
            recyclerView = rv;
            View line = binding.line;
            Intrinsics.checkNotNullExpressionValue(line, "line");
            lineView = line;
        }

        public final TextView getDescView() {
            return descView;
        }

        public final View getLineView() {
            return lineView;
        }

        public final RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public final TextView getTitleView() {
            return titleView;
        }
    }
}
