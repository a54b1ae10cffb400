/*
 * A RecyclerView adapter that shows each string of an array as one row, with the row's icon
 * hidden, and reports the tapped row's index to a listener. onCreateViewHolder inflates the row
 * layout into a PaymentViewHolder, which registers itself as the row's click listener.
 * onBindViewHolder hands the holder to bindItem, which sets the text. EditAddressPhoneFragment
 * uses it as the list in its address-type picker.
 */
package com.ixvinix.pt.customerservice.Fragment.changeprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;

import org.jetbrains.annotations.NotNull;

/**
 * For EditAddressPhoneFragment
 */
public final class PaymentMethodAdapter extends RecyclerView.Adapter {

    /**
     * The array is stored as given, not copied. getItemCount and bindItem both read it, so the
     * array must not shrink while the list is shown.
     */
    private final @NotNull String[] dataSet;
    private final @NotNull OnItemClickListener listener;

    public PaymentMethodAdapter(final @NotNull String[] dataSet, final @NotNull OnItemClickListener listener) {
        this.dataSet = dataSet;
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the tapped row, which is also its index in dataSet.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final class PaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final @NotNull TextView textView;
        private final @NotNull ImageView iconView;
        public PaymentViewHolder(final @NotNull View view) {
            super(view);

            this.textView = view.findViewById(R.id.payment_text);
            this.iconView = view.findViewById(R.id.payment_icon);
            view.setOnClickListener(this);
        }

        public @NotNull TextView getTextView() {
            return textView;
        }

        public @NotNull ImageView getIconView() {
            return iconView;
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION when the holder is no longer bound, for example while
            // the row is being removed. The check keeps -1 from reaching the listener.
            final int adapterPosition = getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                PaymentMethodAdapter.this.listener.onItemClick(adapterPosition);
            }
        }
    }

    public void bindItem(final @NotNull PaymentViewHolder viewHolder, int position) {
        viewHolder.getTextView().setText(dataSet[position]);
        // The icon is hidden on every bind, so a reused holder never shows it.
        viewHolder.getIconView().setVisibility(View.GONE);
    }

    @Override
    public @NotNull PaymentViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
        final View root = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.payment_methods, viewGroup, false);
        return new PaymentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder in this adapter only ever creates
        // PaymentViewHolder instances.
        bindItem((PaymentViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // One row per array entry, so an empty array shows an empty list.
        return dataSet.length;
    }
}
