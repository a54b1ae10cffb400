/*
 * Shows payment options as rows pairing a label from a String array with an icon taken at the same
 * index of a TypedArray of resources. Each holder listens for clicks on its whole row and passes
 * the holder's current adapter position to a PaymentItemClickListener. The number of rows comes
 * from the label array alone, so the icon array is read at the same positions.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

public final class PaymentMethodAdapter extends RecyclerView.Adapter {
    private final String[] labels;
    /**
     * Read by index in bindHolder; its length is not checked against labels.
     */
    private final TypedArray icons;
    private final PaymentItemClickListener listener;

    public PaymentMethodAdapter(
            String[] dataSet,
            TypedArray imageSet,
            PaymentItemClickListener listener) {

        this.labels = dataSet;
        this.icons = imageSet;
        this.listener = listener;
    }

    public interface PaymentItemClickListener {
        void onItemClick(int position);
    }

    public final class PaymentViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final TextView labelView;
        private final ImageView iconView;

        public PaymentViewHolder(View view) {
            super(view);

            labelView = (TextView) view.findViewById(R.id.payment_text);
            iconView = (ImageView) view.findViewById(R.id.payment_icon);
            // The listener is attached once, when the holder is created, instead of on every bind.
            view.setOnClickListener(this);
        }

        public final ImageView getIconView() {
            return iconView;
        }

        public final TextView getLabelView() {
            return labelView;
        }

        @Override
        public void onClick(View view) {
            // The position is looked up at click time, so it follows the row after inserts or
            // removals. NO_POSITION, returned while the holder is not bound to a current adapter
            // position, is skipped and the listener is not called.
            final int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                PaymentMethodAdapter.this.listener.onItemClick(pos);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindHolder((PaymentViewHolder) vh, position);
    }

    public void bindHolder(PaymentViewHolder holder, int position) {
        holder.getLabelView().setText(labels[position]);
        // getResourceId returns the default 0 when the entry at that index is not a resource
        // reference.
        holder.getIconView().setImageResource(
                icons.getResourceId(position, 0)
        );
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.payment_methods, viewGroup, false);
        return new PaymentViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Only labels decides how many rows there are.
        return labels.length;
    }
}
