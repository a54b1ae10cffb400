/*
 * Shows one of two lists in the same two-column row layout. When the recommended list is non-null,
 * its status and type fill the columns. Otherwise the applied list supplies the time and content
 * of each entry. getItemCount uses the same choice, so the row count always matches the list that
 * bindHolder reads. When both lists are null there are no rows.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.AppliedServiceDescInfoItem;
import com.ixvinix.pt.customerservice.models.RecommendServiceProjInfoItem;

import java.util.ArrayList;

public final class ToBeCancelAdapter extends RecyclerView.Adapter {

    /**
     * Either list may be null; a non-null recommended list takes precedence even if it is empty.
     */
    private final ArrayList recommendItems;
    private final ArrayList appliedItems;

    public ToBeCancelAdapter(ArrayList recommendItems, ArrayList appliedItems) {
        this.recommendItems = recommendItems;
        this.appliedItems = appliedItems;
    }

    public final class ToBeCancelHolder extends RecyclerView.ViewHolder {
        private final TextView descView;
        private final TextView valueView;

        public ToBeCancelHolder(View view) {
            super(view);
            this.descView = (TextView) view.findViewById(R.id.text_col_descc_noApply);
            this.valueView = (TextView) view.findViewById(R.id.text_col_value_noApply);
        }

        public final TextView getDescView() {
            return this.descView;
        }

        public final TextView getValueView() {
            return this.valueView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ToBeCancelHolder) holder, position);
    }

    public void bindHolder(ToBeCancelHolder holder, int position) {
        // Without recommended items the applied items are shown instead
        if (this.recommendItems == null) {
            TextView descView = holder.getDescView();
            ArrayList arrayList = this.appliedItems;
            String content = "";
            AppliedServiceDescInfoItem appliedItem;
            String time;
            // The assignments inside the condition are made only while the earlier checks pass, so
            // a null list, a null element or a null time each leave an empty string.
            if (arrayList == null || (appliedItem = (AppliedServiceDescInfoItem) arrayList.get(position)) == null || (time = appliedItem.getTime()) == null) {
                time = "";
            }
            descView.setText(time);
            TextView valueView = holder.getValueView();
            ArrayList arrayList2 = this.appliedItems;
            // Content follows the same null handling as time, falling back to the empty string set
            // above.
            if (arrayList2 != null) {
                AppliedServiceDescInfoItem appliedServiceDescInfoItem = (AppliedServiceDescInfoItem) arrayList2.get(position);
                if (appliedServiceDescInfoItem != null) {
                    String itemContent = appliedServiceDescInfoItem.getContent();
                    if (itemContent != null) {
                        content = itemContent;
                    }
                }
            }
            valueView.setText(content);
            return;
        }
        // Elements of the recommended list are cast to RecommendServiceProjInfoItem, and their
        // status and type fill the two columns.
        holder.getDescView().setText(((RecommendServiceProjInfoItem) this.recommendItems.get(position)).getProjStatus());
        holder.getValueView().setText(((RecommendServiceProjInfoItem) this.recommendItems.get(position)).getProjType());
    }

    @Override
    public ToBeCancelHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.projectd_tobe_cancel_item, viewGroup, false);
        return new ToBeCancelHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // With recommended null and an applied list of four entries, the count is 4. A non-null
        // recommended list of two gives 2, whatever the applied list holds.
        ArrayList arrayList = this.recommendItems;
        if (arrayList == null && (arrayList = this.appliedItems) == null) {
            return 0;
        }
        return arrayList.size();
    }
}
