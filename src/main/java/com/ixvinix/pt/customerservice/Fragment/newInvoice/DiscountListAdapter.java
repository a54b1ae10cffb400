/*
 * A RecyclerView adapter that lists discount items, each a Map holding "item_no" and
 * "format_billing_period". Each row shows the item number and, if present, the period. The last
 * row gets a bottom-rounded background with its content view made invisible. Row clicks report the
 * adapter position to a replaceable callback, which defaults to NoOpIntCallback so that clicks do
 * nothing until a listener is set.
 */
package com.ixvinix.pt.customerservice.Fragment.newInvoice;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.NewInvoiceListItemBinding;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * 優惠代碼列表
 */
public final class DiscountListAdapter extends RecyclerView.Adapter {

    private final List items;
    private final AppCompatActivity activity;
    private Function1 onItemClickListener;

    public DiscountListAdapter(List dataList,
                               AppCompatActivity activity) {
        super();
        this.items = dataList;
        this.activity = activity;
        // Starts with the shared no-op callback, so dispatchItemClick never has to check for null.
        this.onItemClickListener = (Function1) NoOpIntCallback.INSTANCE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DiscountListAdapter.ViewHolder) holder, position);
    }

    public final void setOnItemClickListener(Function1<? super Integer, kotlin.Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.onItemClickListener = listener;
    }

    public void bindItem(DiscountListAdapter.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        NewInvoiceListItemBinding binding = holder.getBinding();
        // String.valueOf turns a missing "item_no" into the text "null" rather than failing.
        String itemNo = String.valueOf(((Map) this.items.get(position)).get("item_no"));
        String period = (String) ((Map) this.items.get(position)).get("format_billing_period");
        // A missing period becomes "", which makes bind hide amountText.
        holder.bind(itemNo, period == null ? "" : period);

        // For example, with 3 items only position 2 takes this branch. Other rows restore the
        // defaults captured when their holder was created, which is needed because a recycled
        // holder may have been the last row before.
        if (position + 1 == this.getItemCount()) {
            binding.contentView.setVisibility(View.INVISIBLE);
            binding.itemLayout.setBackgroundResource(R.drawable.bg_bottom_corner_white);
        } else {
            binding.contentView.setVisibility(holder.defaultContentVisibility);
            binding.itemLayout.setBackground(holder.defaultItemBackground);
        }

        //綁定整個item點擊事件
        holder.itemView.setOnClickListener((v) -> { dispatchItemClick(this, position, v); });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        NewInvoiceListItemBinding binding = NewInvoiceListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new DiscountListAdapter.ViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Forwards the position captured when the row was bound to the current listener.
     */
    private static final void dispatchItemClick(DiscountListAdapter adapter, int position, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onItemClickListener.invoke(position);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private NewInvoiceListItemBinding binding;
        private final Drawable defaultItemBackground;
        private final int defaultContentVisibility;

        public ViewHolder(NewInvoiceListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The defaults are read from the freshly inflated layout before any binding changes
            // them, so bindItem can undo the last-row styling.
            this.defaultItemBackground = binding.itemLayout.getBackground();
            this.defaultContentVisibility = binding.contentView.getVisibility();
        }

        public final NewInvoiceListItemBinding getBinding() {
            return this.binding;
        }

        public final void bind(String mainText, String timeText) {
            Intrinsics.checkNotNullParameter(mainText, "mainText");
            Intrinsics.checkNotNullParameter(timeText, "timeText");
            this.binding.titleText.setText((CharSequence) mainText);
            this.binding.amountText.setText((CharSequence) timeText);
            // An empty time text hides amountText; any other text shows it.
            if (Intrinsics.areEqual(timeText, "")) {
                this.binding.amountText.setVisibility(View.GONE);
            } else {
                this.binding.amountText.setVisibility(View.VISIBLE);
            }

        }
    }


}
