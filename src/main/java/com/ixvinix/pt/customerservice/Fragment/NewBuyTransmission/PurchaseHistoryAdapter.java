/*
 * Binds each purchase history entry to a row. A row shows the product name, the purchase time, an
 * optional buyer line and an enabled or disabled status, with a divider below every row but the
 * last. The list is held as a raw ArrayList, and each element is cast to
 * LtePackagePurchaseHistoryItem when bound. The activity is used only to read string resources,
 * and PurchaseHistoryViewHolder caches the five TextViews from the row binding so that binding
 * does no view lookups.
 */
package com.ixvinix.pt.customerservice.Fragment.NewBuyTransmission;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.NewLtePackagePurchaseHistoryItemBinding;
import com.ixvinix.pt.customerservice.purchasequantity.LtePackagePurchaseHistoryItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.PurchaseHistoryViewHolder> {
    private FragmentActivity activity;
    /**
     * May be null: getItemCount then throws, while onBindViewHolder alone tolerates it.
     * BuyTransmissionFragment3 only builds this adapter over a non-empty list.
     */
    private ArrayList itemList;
    private final String tag = PurchaseHistoryAdapter.class.getSimpleName();

    public PurchaseHistoryAdapter(FragmentActivity activity, ArrayList itemList) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        ArrayList arrayList = this.itemList;
        // Throws NullPointerException for a null list instead of reporting zero rows.
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(PurchaseHistoryViewHolder holder, int position) {
        int i;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList arrayList = this.itemList;
        LtePackagePurchaseHistoryItem item = null;
        if (arrayList != null) {
            // An element that is not an LtePackagePurchaseHistoryItem throws ClassCastException
            // here.
            item = (LtePackagePurchaseHistoryItem) arrayList.get(position);
        }
        // item is null only when the list is null; the row texts are then cleared to null.
        holder.getNameView().setText(item == null ? null : item.product_name);
        holder.getTimeView().setText(item == null ? null : item.buy_time);
        // An empty or null buy method hides this view.
        if (TextUtils.isEmpty(item == null ? null : item.ap_user)) {
            holder.getBuyMethodView().setVisibility(View.GONE);
        } else {
            holder.getBuyMethodView().setVisibility(View.VISIBLE);
            // The prefix string and ap_user are joined with no separator.
            holder.getBuyMethodView().setText(this.activity.getResources().getString(R.string.buy_transmission_purchase_history_item_by) + (item == null ? null : item.ap_user));
        }
        // A purchase whose cancel_date is null or empty shows the enabled text; any other
        // cancel_date shows the disabled text.
        if (TextUtils.isEmpty(item == null ? null : item.cancel_date)) {
            holder.getStatusView().setText(this.activity.getResources().getString(R.string.buy_transmission_purchase_history_item_enable));
        } else {
            holder.getStatusView().setText(this.activity.getResources().getString(R.string.buy_transmission_purchase_history_item_disable));
        }
        // The last row has no divider below it
        ArrayList arrayList2 = this.itemList;
        Intrinsics.checkNotNull(arrayList2);
        // With four items, position 3 hides the divider and positions 0 to 2 show it; a single
        // item never shows one.
        if (position == arrayList2.size() - 1) {
            i = 1;
        } else {
            i = 0;
        }
        // Both branches set visibility, so a recycled holder never keeps
        // the previous row's divider state.
        if (i == 1) {
            holder.getDividerView().setVisibility(View.GONE);
        } else if (i == 0) {
            holder.getDividerView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PurchaseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        NewLtePackagePurchaseHistoryItemBinding inflate = NewLtePackagePurchaseHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new PurchaseHistoryViewHolder(inflate);
    }

    /**
     * Holds only references to the row's TextViews, set once in the constructor and read through
     * getters on each bind.
     */
    public static final class PurchaseHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView statusView;
        private TextView timeView;
        private TextView buyMethodView;
        private TextView dividerView;

        public final TextView getDividerView() {
            return this.dividerView;
        }

        public final TextView getBuyMethodView() {
            return this.buyMethodView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getStatusView() {
            return this.statusView;
        }

        public final TextView getTimeView() {
            return this.timeView;
        }

        /**
         * Each view is read from the binding once here, and each check throws if the binding lacks
         * that view. The divider is the graybar view.
         */
        public PurchaseHistoryViewHolder(NewLtePackagePurchaseHistoryItemBinding itemBinding) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
            TextView nameView = itemBinding.itemName;
            Intrinsics.checkNotNullExpressionValue(nameView, "itemName");
            this.nameView = nameView;
            TextView statusView = itemBinding.itemStatus;
            Intrinsics.checkNotNullExpressionValue(statusView, "itemStatus");
            this.statusView = statusView;
            TextView timeView = itemBinding.itemTime;
            Intrinsics.checkNotNullExpressionValue(timeView, "itemTime");
            this.timeView = timeView;
            TextView buyMethodView = itemBinding.itemBuyMethod;
            Intrinsics.checkNotNullExpressionValue(buyMethodView, "itemBuyMethod");
            this.buyMethodView = buyMethodView;
            TextView dividerView = itemBinding.graybar;
            Intrinsics.checkNotNullExpressionValue(dividerView, "graybar");
            this.dividerView = dividerView;
        }
    }
}
