/*
 * Lists financial services as cards in a RecyclerView, one row per FinancialServiceData entry.
 * Each row shows the service name, and service ids "1" and "2" also get a matching message and
 * icon from resources. A click forwards the row's adapter position to itemClickListener, which
 * does nothing until setItemClickListener replaces it. onCreateViewHolder stores the parent's
 * context, which bind later uses to look up strings.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.FinancialNonActiveItemBinding;
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialServiceData;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FinancialCardAdapter extends RecyclerView.Adapter<FinancialCardAdapter.FinancialCardViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder. getContext throws if it is read before any holder
     * has been created.
     */
    public Context context;
    private final List<FinancialServiceData> dataList;
    private Function1 itemClickListener;

    public static final class FinancialCardViewHolder extends RecyclerView.ViewHolder {
        private FinancialNonActiveItemBinding binding;
        /**
         * Passed in by the adapter and used only to resolve string resources in bind.
         */
        private final Context context;

        public FinancialCardViewHolder(FinancialNonActiveItemBinding binding, Context context) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(context, "context");
            this.binding = binding;
            this.context = context;
        }

        public final void bind(FinancialServiceData item) {
            // A null item changes nothing in the row.
            if (item != null) {
                binding.name.setText(item.getServiceName());
                String serviceId = item.getServiceId();
                // Ids are compared as strings with null-tolerant equality. A null id, or any id
                // other than "1" or "2", leaves msg and icon as they were and updates only the
                // name.
                if (Intrinsics.areEqual(serviceId,"1")) {
                    binding.msg.setText(androidx.core.content.ContextCompat.getString(this.context, R.string.financial_twmpay_msg));
                    binding.icon.setImageResource(R.drawable.ic_financial_twmpay);
                } else if (Intrinsics.areEqual(serviceId,"2")) {
                    binding.msg.setText(androidx.core.content.ContextCompat.getString(this.context, R.string.financial_eve_msg));
                    binding.icon.setImageResource(R.drawable.ic_financial_eve);
                }
            }
        }
    }

    public FinancialCardAdapter(List<FinancialServiceData> list) {
        Intrinsics.checkNotNullParameter(list, "dataList");
        this.dataList = list;
        this.itemClickListener = FinancialCardNoOpListener.INSTANCE;
    }

    private static final void onItemClicked(FinancialCardAdapter financialCardAdapter, int position, View view) {
        // The position is the raw index into dataList, with no wrapping, unlike the banner
        // adapter.
        financialCardAdapter.itemClickListener.invoke(Integer.valueOf(position));
    }

    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        return null;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void setItemClickListener(Function1 intCallback) {
        Intrinsics.checkNotNullParameter(intCallback, "<set-?>");
        this.itemClickListener = intCallback;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(FinancialCardViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(this.dataList.get(position));
        // The click reports the position captured when this row was bound.
        holder.itemView.setOnClickListener(v -> onItemClicked(FinancialCardAdapter.this, position, v));
    }

    @Override
    public FinancialCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Each new holder overwrites the stored context with the parent's, and the holder then
        // receives it.
        setContext(context);
        FinancialNonActiveItemBinding inflate = FinancialNonActiveItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new FinancialCardViewHolder(inflate, getContext());
    }
}
