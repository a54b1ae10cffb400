/*
 * Renders the product rows of one transaction detail from a list of string maps keyed prodName,
 * itemNo, prodDesc, unitPrice, amount and subTotal. onCreateViewHolder inflates one row binding
 * per holder. onBindViewHolder casts the holder to the nested ViewHolder and hands off to
 * bindItem. bindItem reads the six values, has the holder write them into the row's text views,
 * then decides which row fields stay visible. The adapter keeps the caller's list object rather
 * than a copy, so its row count and contents follow whatever the caller has put in that list when
 * the view is bound.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.DcbDetailListItemBinding;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DetailAdapter extends RecyclerView.Adapter {
    /**
     * The same list object the caller passed in; getItemCount and bindItem index into it, so each
     * entry must hold all six keys.
     */
    @NotNull
    private final List<Map<String, String>> dataList;

    /**
     * Rejects a null list up front, so getItemCount and bindItem never dereference null.
     */
    public DetailAdapter(@NotNull List<Map<String, String>> dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.dataList = dataList;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself, and it cannot add a
        // view that already has a parent.
        DcbDetailListItemBinding binding = DcbDetailListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ViewHolder(binding);
    }

    /**
     * Each of the six keys must map to a non-null value, or binding stops with an
     * IllegalStateException before any text is set. Rows built by DetailFragment always carry all
     * six keys, with absent JSON fields stored as empty strings. For those rows these checks pass,
     * and the empty-value branches below do the hiding instead.
     */
    public void bindItem(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String prodName = this.dataList.get(position).get("prodName");
        if (prodName == null) {
            throw new IllegalStateException("" );
        }

        String itemNo = this.dataList.get(position).get("itemNo");
        if (itemNo == null) {
            throw new IllegalStateException("" );
        }

        String prodDesc = this.dataList.get(position).get("prodDesc");
        if (prodDesc == null) {
            throw new IllegalStateException("" );
        }

        String unitPrice = this.dataList.get(position).get("unitPrice");
        if (unitPrice == null) {
            throw new IllegalStateException("" );
        }

        String amount = this.dataList.get(position).get("amount");
        if (amount == null) {
            throw new IllegalStateException("" );
        }

        String subTotal = this.dataList.get(position).get("subTotal");
        if (subTotal == null) {
            throw new IllegalStateException("" );
        }
        // Text is written first and visibility second, so both are set for this item whatever the
        // recycled view showed before.
        holder.bind(prodName, itemNo, prodDesc, unitPrice, amount, subTotal);
        // An item number of exactly "1" hides the product id and its title. View.GONE means the
        // row takes no space.
        if (Intrinsics.areEqual(this.dataList.get(position).get("itemNo"), "1")) {
            holder.getBinding().productIdTitle.setVisibility(View.GONE);
            holder.getBinding().productId.setVisibility(View.GONE);
        } else {
            // Both branches set visibility explicitly because holders are recycled: a row hidden
            // for item "1" may be rebound to item "2" and must show its id again.
            holder.getBinding().productIdTitle.setVisibility(View.VISIBLE);
            holder.getBinding().productId.setVisibility(View.VISIBLE);
        }

        String description = this.dataList.get(position).get("prodDesc");
        // An empty description hides the description and its title.
        if (description == null || description.length() == 0) {
            holder.getBinding().productDesc.setVisibility(View.GONE);
            holder.getBinding().productDescTitle.setVisibility(View.GONE);
        } else {
            holder.getBinding().productDesc.setVisibility(View.VISIBLE);
            holder.getBinding().productDescTitle.setVisibility(View.VISIBLE);
        }

        // The name follows the same rule as the description, so an item with prodName "" shows
        // neither productName nor productNameTitle.
        String name = this.dataList.get(position).get("prodName");
        if (name == null || name.length() == 0) {
            holder.getBinding().productName.setVisibility(View.GONE);
            holder.getBinding().productNameTitle.setVisibility(View.GONE);
        } else {
            holder.getBinding().productName.setVisibility(View.VISIBLE);
            holder.getBinding().productNameTitle.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    /**
     * Keeps the inflated row binding so bind and bindItem reach the row's views without lookups;
     * the binding's root becomes the holder's itemView.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private DcbDetailListItemBinding binding;

        public ViewHolder(@NotNull DcbDetailListItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Copies the six strings into the row as given, except that the subtotal gets a currency
         * prefix: subTotal "120" shows as "$ 120".
         */
        public final void bind(
                @NotNull String prodName,
                @NotNull String itemNo,
                @NotNull String prodDesc,
                @NotNull String unitPrice,
                @NotNull String amount,
                @NotNull String subTotal
        ) {
            Intrinsics.checkNotNullParameter(prodName, "prodName");
            Intrinsics.checkNotNullParameter(itemNo, "itemNo");
            Intrinsics.checkNotNullParameter(prodDesc, "prodDesc");
            Intrinsics.checkNotNullParameter(unitPrice, "unitPrice");
            Intrinsics.checkNotNullParameter(amount, "amount");
            Intrinsics.checkNotNullParameter(subTotal, "subTotal");
            this.binding.productName.setText(prodName);
            this.binding.productId.setText(itemNo);
            this.binding.productDesc.setText(prodDesc);
            this.binding.productUnitPrice.setText(unitPrice);
            this.binding.productQuantity.setText(amount);
            TextView textView = this.binding.productCount;
            textView.setText("$ " + subTotal);
        }

        @NotNull
        public final DcbDetailListItemBinding getBinding() {
            return this.binding;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns DetailAdapter.ViewHolder.
        bindItem((DetailAdapter.ViewHolder) viewHolder, position);
    }
}
