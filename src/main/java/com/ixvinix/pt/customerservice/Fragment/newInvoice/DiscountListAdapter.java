package com.ixvinix.pt.customerservice.Fragment.newInvoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.NewInvoiceListItemBinding;

import java.util.List;
import java.util.Map;

import re.l_2;

import se.t;

/**
 * 優惠代碼列表
 */
public final class DiscountListAdapter extends RecyclerView.Adapter {

    private final List items;
    private final AppCompatActivity activity;
    /**
     * Never null: it starts as NoOpIntCallback, so clicks before setOnItemClickListener is called
     * do nothing.
     */
    private l_2 onItemClickListener;

    public DiscountListAdapter(List dataList,
                               AppCompatActivity activity) {
        super();
        this.items = dataList;
        this.activity = activity;
        this.onItemClickListener = (l_2) NoOpIntCallback.INSTANCE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DiscountListAdapter.ViewHolder) holder, position);
    }

    public final void setOnItemClickListener(l_2 listener) {
        t.g(listener, "<set-?>");
        this.onItemClickListener = listener;
    }

    public void bindItem(DiscountListAdapter.ViewHolder holder, int position) {
        t.g(holder, "holder");
        NewInvoiceListItemBinding binding = holder.getBinding();
        // String.valueOf shows a missing "item_no" as the text "null". A missing period becomes
        // "", and bind hides that field.
        String itemNo = String.valueOf(((Map) this.items.get(position)).get("item_no"));
        String period = (String) ((Map) this.items.get(position)).get("format_billing_period");
        holder.bind(itemNo, period == null ? "" : period);

        // Only the last row gets an invisible contentView and the bottom-rounded background.
        if (position + 1 == this.getItemCount()) {
            binding.contentView.setVisibility(View.INVISIBLE);
            binding.itemLayout.setBackgroundResource(R.drawable.bg_bottom_corner_white);
        }

        //綁定整個item點擊事件
        holder.itemView.setOnClickListener((v) -> { dispatchItemClick(this, position, v); });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        t.g(parent, "parent");
        NewInvoiceListItemBinding binding = NewInvoiceListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        t.f(binding, "inflate(...)");
        return new DiscountListAdapter.ViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private static final void dispatchItemClick(DiscountListAdapter adapter, int position, View it) {
        t.g(adapter, "this$0");
        adapter.onItemClickListener.invoke(position);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private NewInvoiceListItemBinding binding;

        public ViewHolder(NewInvoiceListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final NewInvoiceListItemBinding getBinding() {
            return this.binding;
        }

        public final void bind(String mainText, String timeText) {
            t.g(mainText, "mainText");
            t.g(timeText, "timeText");
            this.binding.titleText.setText((CharSequence) mainText);
            this.binding.amountText.setText((CharSequence) timeText);
            // An empty time text hides amountText. Nothing in this class makes it visible again.
            if (t.b(timeText, "")) {
                this.binding.amountText.setVisibility(View.GONE);
            }

        }
    }


}
