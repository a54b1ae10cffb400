/*
 * Lists RecommendServiceProjInfoItem entries as rows with three text columns and an apply button.
 * Only the button reports clicks, through the holder's onClick, which passes the current adapter
 * position to a RecommendClickListener. onBindViewHolder casts the holder and passes it to
 * bindHolder, which copies four fields of the item at that position into the row's views. The
 * constructor keeps the given list itself, so its current contents decide the row count and each
 * bind.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.RecommendServiceProjInfoItem;

import java.util.ArrayList;

public final class RecommendServiceAdapter extends RecyclerView.Adapter {

    private final ArrayList items;
    /**
     * Receives the position of the row whose apply button was tapped.
     */
    private final RecommendClickListener listener;

    public RecommendServiceAdapter(ArrayList dataList, RecommendClickListener listener) {
        this.items = dataList;
        this.listener = listener;
    }

    public interface RecommendClickListener {
        void onItemClick(int position);
    }

    public final class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Button applyButton;
        private final TextView descView;
        private final TextView valueView;
        private final TextView valueView2;

        public RecommendViewHolder(View view) {
            super(view);
            this.valueView = (TextView) view.findViewById(R.id.col_value1);
            this.descView = (TextView) view.findViewById(R.id.col_desc1);
            this.valueView2 = (TextView) view.findViewById(R.id.col_value2);
            this.applyButton = (Button) view.findViewById(R.id.apply_service_btn);
            // Only the button gets the listener; taps elsewhere on the row report nothing.
            getApplyButton().setOnClickListener(this);
        }

        public final Button getApplyButton() {
            return this.applyButton;
        }

        public final TextView getDescView() {
            return this.descView;
        }

        public final TextView getValueView() {
            return this.valueView;
        }

        public final TextView getValueView2() {
            return this.valueView2;
        }

        @Override
        public void onClick(View view) {
            // The position is resolved at click time rather than captured at bind time.
            // NO_POSITION means the holder has no current adapter position, and the click is then
            // ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                RecommendServiceAdapter.this.listener.onItemClick(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecommendViewHolder) holder, position);
    }

    public void bindHolder(RecommendViewHolder holder, int position) {
        // Field to view mapping: type goes to the first value column, link to the button label,
        // status to the description column, and the description to the second value column.
        holder.getValueView().setText(((RecommendServiceProjInfoItem) this.items.get(position)).getProjType());
        holder.getApplyButton().setText(((RecommendServiceProjInfoItem) this.items.get(position)).getProjLink());
        holder.getDescView().setText(((RecommendServiceProjInfoItem) this.items.get(position)).getProjStatus());
        holder.getValueView2().setText(((RecommendServiceProjInfoItem) this.items.get(position)).getProjDesc());
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView adds it to the parent
        // itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.projectd_appply_list_item, viewGroup, false);
        return new RecommendViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
