/*
 * Lists one row per entry of dataList and fills it from the first rateList entry whose pkg_code
 * equals that row's packagecode. Rows with no matching rate are hidden but still counted.
 * RateViewHolder turns four description fields of the match into display text, replacing empty or
 * free values with fixed labels. Clicking a row's detail layout passes its position to
 * onItemClick, which does nothing until setOnItemClick replaces it. The context is captured from
 * the parent in onCreateViewHolder, so getContext throws before the first holder is created.
 */
package com.ixvinix.pt.customerservice.Fragment.NewRatesChange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.ChangeRateListItemBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class RateAdapter extends RecyclerView.Adapter {
    private final List<Map<String, String>> dataList;
    private final List<Map<String, String>> rateList;
    @NotNull
    private Function1 onItemClick;
    private int selectedIndex;
    public Context context;

    @NotNull
    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            return null;
        }
    }

    public RateAdapter(@NotNull List<Map<String, String>> dataList, @NotNull List<Map<String, String>> rateList) {
        super();
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(rateList, "rateList");
        this.dataList = dataList;
        this.rateList = rateList;
        this.onItemClick = NoOpIndexListener.INSTANCE;
        this.selectedIndex = -1;
    }

    @NotNull
    @Override
    public RateViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context parentContext = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(parentContext, "getContext(...)");
        // Each new holder stores the parent's context here, replacing any earlier one, before
        // building the holder with it.
        this.setContext(parentContext);
        ChangeRateListItemBinding binding = ChangeRateListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        Context context = this.getContext();
        return new RateViewHolder(binding, context);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        this.bindRate((RateViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // Counts every dataList row, including those that bindRate hides.
        return this.dataList.size();
    }

    public final void setContext(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void setOnItemClick(@NotNull Function1<? super Integer, kotlin.Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(onItemClick, "<set-?>");
        this.onItemClick = onItemClick;
    }

    /**
     * Reads the handler when the click happens, so a handler set after binding still receives it.
     */
    private static final void onRateClick(RateAdapter adapter, int position, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onItemClick.invoke(position);
    }

    public void bindRate(@NotNull RateViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ChangeRateListItemBinding binding = holder.getBinding();
        String pkgCode = dataList.get(position).get("packagecode");

        // rates whose package code matches this row
        List<Map<String, String>> matchedRates = new ArrayList<>();
        // Scans all of rateList on each bind; Intrinsics.areEqual treats two nulls as equal, so a
        // row without packagecode matches rates without pkg_code.
        for (Map<String, String> rate : rateList) {
            if (Intrinsics.areEqual(rate.get("pkg_code"), pkgCode)) {
                matchedRates.add(rate);
            }
        }

        if (!matchedRates.isEmpty()) {
            // Only the first match is used when several rates share a code, and each of its four
            // fields must be non-null or binding throws.
            String usageText = matchedRates.get(0).get("desc_6");
            if (usageText == null) throw new IllegalStateException("");
            String rateInText = matchedRates.get(0).get("desc_4");
            if (rateInText == null) throw new IllegalStateException("");
            String rateOutText = matchedRates.get(0).get("desc_5");
            if (rateOutText == null) throw new IllegalStateException("");
            String selectRateText = matchedRates.get(0).get("desc_2");
            if (selectRateText == null) throw new IllegalStateException("");

            holder.itemView.setVisibility(View.VISIBLE);
            holder.bindRateInfo(usageText, rateInText, rateOutText, selectRateText);
        } else {
            // GONE removes the row's space while the position stays in the adapter count.
            holder.itemView.setVisibility(View.GONE);
        }

        // Set again on each bind so the lambda captures the position this recycled holder now
        // shows.
        binding.detailLayout.setOnClickListener((v) -> {
            onRateClick(this, position, v);
        });
    }

    public static final class RateViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private ChangeRateListItemBinding binding;
        @NotNull
        private Context context;

        /**
         * The context is kept only to resolve the black text color in bindRateInfo.
         */
        public RateViewHolder(@NotNull ChangeRateListItemBinding binding, @NotNull Context context) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(context, "context");
            this.binding = binding;
            this.context = context;
        }

        @NotNull
        public final ChangeRateListItemBinding getBinding() {
            return this.binding;
        }

        public final void bindRateInfo(@NotNull String usageText, @NotNull String rateInText, @NotNull String rateOutText, @NotNull String selectRateText) {
            Intrinsics.checkNotNullParameter(usageText, "usageText");
            Intrinsics.checkNotNullParameter(rateInText, "rateInText");
            Intrinsics.checkNotNullParameter(rateOutText, "rateOutText");
            Intrinsics.checkNotNullParameter(selectRateText, "selectRateText");
            // rateInText equal to exactly "免費" gets a fixed label, an empty value shows "無", and
            // anything else has every "免費" removed, so "X免費" becomes "X".
            if (Intrinsics.areEqual(rateInText, "免費")) {
                this.binding.nameText.setText("講到飽");
            } else if (rateInText.length() == 0) {
                this.binding.nameText.setText("無");
            } else {
                this.binding.nameText.setText(StringsKt.replace(rateInText, "免費", "", false));
            }

            // An empty or "無" value shows "無" in black; other values only have "免費" removed, and
            // their text color is not set here.
            if (rateOutText.length() == 0) {
                this.binding.dateText.setText("無");
                this.binding.dateText.setTextColor(this.context.getResources().getColor(R.color.black));
            } else if (Intrinsics.areEqual(rateOutText, "無")) {
                this.binding.dateText.setText("無");
                this.binding.dateText.setTextColor(this.context.getResources().getColor(R.color.black));
            } else {
                this.binding.dateText.setText(StringsKt.replace(rateOutText, "免費", "", false));
            }

            // The usage text always loses every "免費", while selectRateText is shown unchanged.
            String usageLabel = StringsKt.replace(usageText, "免費", "", false);
            this.binding.rangeValue.setText(usageLabel);
            this.binding.detailText.setText(selectRateText);
        }
    }
}
