package com.ixvinix.pt.customerservice.Fragment.DCB;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.databinding.DcbDetailListItemBinding;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Binds one row per map. Rows read the keys "prodName", "itemNo", "prodDesc", "unitPrice",
 * "amount" and "subTotal". The adapter keeps the list reference it is given.
 */
public final class DetailAdapter extends RecyclerView.Adapter {
    @NotNull
    private final List<Map<String, String>> dataList;

    public DetailAdapter(@NotNull List<Map<String, String>> dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.dataList = dataList;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the row view itself.
        DcbDetailListItemBinding binding = DcbDetailListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ViewHolder(binding);
    }

    /**
     * Every one of the six keys must map to a non-null string or binding throws
     * IllegalStateException. An empty string passes these checks and is bound as is.
     */
    public void bindItem(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String str = this.dataList.get(position).get("prodName");
        if (str == null) {
            throw new IllegalStateException("" );
        }
        String str2 = str;

        String str3 = this.dataList.get(position).get("itemNo");
        if (str3 == null) {
            throw new IllegalStateException("" );
        }
        String str4 = str3;

        String str5 = this.dataList.get(position).get("prodDesc");
        if (str5 == null) {
            throw new IllegalStateException("" );
        }
        String str6 = str5;

        String str7 = this.dataList.get(position).get("unitPrice");
        if (str7 == null) {
            throw new IllegalStateException("" );
        }
        String str8 = str7;

        String str9 = this.dataList.get(position).get("amount");
        if (str9 == null) {
            throw new IllegalStateException("" );
        }
        String str10 = str9;

        String str11 = this.dataList.get(position).get("subTotal");
        if (str11 == null) {
            throw new IllegalStateException("" );
        }
        holder.bind(str2, str4, str6, str8, str10, str11);
        // An item number of exactly "1" hides the product id and its title. 8 is View.GONE, so the
        // row takes no space.
        if (Intrinsics.areEqual(this.dataList.get(position).get("itemNo"), "1")) {
            holder.getBinding().productIdTitle.setVisibility(8);
            holder.getBinding().productId.setVisibility(8);
        } else {
            holder.getBinding().productIdTitle.setVisibility(0);
            holder.getBinding().productId.setVisibility(0);
        }

        String str12 = this.dataList.get(position).get("prodDesc");
        // An empty description hides the description and its title. 8 is View.GONE.
        if (str12 == null || str12.length() == 0) {
            holder.getBinding().productDesc.setVisibility(8);
            holder.getBinding().productDescTitle.setVisibility(8);
        } else {
            holder.getBinding().productDesc.setVisibility(0);
            holder.getBinding().productDescTitle.setVisibility(0);
        }

        String str13 = this.dataList.get(position).get("prodName");
        // An empty product name hides the name and its title in the same way.
        if (str13 == null || str13.length() == 0) {
            holder.getBinding().productName.setVisibility(8);
            holder.getBinding().productNameTitle.setVisibility(8);
        } else {
            holder.getBinding().productName.setVisibility(0);
            holder.getBinding().productNameTitle.setVisibility(0);
        }

    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private DcbDetailListItemBinding binding;

        public ViewHolder(@NotNull DcbDetailListItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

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
            // The subtotal gets a "$ " prefix, so "120" shows as "$ 120".
            textView.setText("$ " + subTotal);
        }

        @NotNull
        public final DcbDetailListItemBinding getBinding() {
            return this.binding;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates DetailAdapter.ViewHolder.
        bindItem((DetailAdapter.ViewHolder) viewHolder, i);
    }
}
