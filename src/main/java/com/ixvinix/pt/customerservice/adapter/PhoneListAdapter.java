/*
 * Lists phone numbers taken from maps under the key "phoneNum" and shows each one after passing it
 * through CustomerParam.decodePh. Taps on a row are reported through a Kotlin Function1 callback
 * that receives the row's position. onCreateViewHolder inflates a view binding and records the
 * parent's context. onBindViewHolder delegates to bindPhoneNumber, which sets the text and
 * installs the click listener. Until setOnItemClick is called, taps go to a handler that does
 * nothing.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.databinding.NewMultipleLoginManageItemBinding;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhoneListAdapter extends RecyclerView.Adapter<PhoneListAdapter.PhoneViewHolder> {

    /**
     * Static holder that keeps the binding so setPhone can reach the number view without
     * findViewById.
     */
    public static final class PhoneViewHolder extends RecyclerView.ViewHolder{

        public PhoneViewHolder(NewMultipleLoginManageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        private NewMultipleLoginManageItemBinding binding;

        public final void setPhone(String number) {
            binding.number.setText(number);
        }

    }

    /**
     * Public and overwritten in every onCreateViewHolder, so it holds the context of the most
     * recent parent; it stays null until the first row is created.
     */
    public Context context;
    public final void setContext(Context context){this.context = context;}

    public PhoneListAdapter(List<Map<String,String>> dataList) {
        this.dataList = dataList;
    }

    private final List<Map<String,String>> dataList;

    /**
     * Never null: it starts as the no-op handler and setOnItemClick rejects null.
     */
    private Function1 onItemClick = NoOpClickListener.NO_OP;

    // Default click handler that does nothing
    static final class NoOpClickListener extends Lambda implements Function1 {
        public static final NoOpClickListener NO_OP = new NoOpClickListener();

        NoOpClickListener() { super(1); }

        public final void accept(int it) {
        }

        /**
         * Unboxes the argument as a Number, so it must be invoked with a numeric value. It returns
         * Unit as a Kotlin function returning nothing must.
         */
        @Override
        public Object invoke(Object o) {
            accept(((Number) o).intValue());
            return Unit.INSTANCE;
        }
    }

    public final void setOnItemClick(Function1 onItemClick) {
        Intrinsics.checkNotNullParameter(onItemClick, "<set-?>");
        this.onItemClick = onItemClick;
    }

    /**
     * Reads onItemClick at click time, so a callback set after rows were bound is still the one
     * invoked.
     */
    private static final void handleItemClick(PhoneListAdapter adapter, int position, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onItemClick.invoke(position);
    }

    @NonNull
    @Override
    public PhoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        setContext(context);
        NewMultipleLoginManageItemBinding binding = NewMultipleLoginManageItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new PhoneViewHolder(binding);
    }

    public void bindPhoneNumber(@NonNull PhoneViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String number = dataList.get(position).get("phoneNum");
        // The result of decodePh must be non-null, or the following check throws before the row is
        // filled.
        String decodePh = CustomerParam.decodePh(number);
        Intrinsics.checkNotNullExpressionValue(decodePh, "decodePh(...)");
        holder.setPhone(decodePh);
        // The listener is replaced on every bind, so a recycled view reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(it -> handleItemClick(this, position, it));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneViewHolder holder, int position) {
        bindPhoneNumber(holder, position);
    }
}
