/*
 * Shows financial banners in a RecyclerView that appears endless by mapping every adapter position
 * onto the banner list modulo its size. Each bound row gets its image, description and a one-based
 * "current/total" indicator. A click forwards the wrapped banner index, not the raw position, to
 * itemClickListener. onCreateViewHolder stores the parent's context, so getContext must not be
 * read before the first holder is created.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.databinding.FinancialBannerItemBinding;
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialBannerData;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    /**
     * Filled in by onCreateViewHolder from the parent view. Reading it earlier through getContext
     * throws.
     */
    public Context context;
    /**
     * Must hold at least one banner, because every index into it is a position taken modulo its
     * size.
     */
    private final List<FinancialBannerData> dataList;
    /**
     * Starts as a no-op and receives a wrapped banner index.
     */
    private Function1 itemClickListener;

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        private FinancialBannerItemBinding binding;
        private final Context context;

        public BannerViewHolder(FinancialBannerItemBinding binding, Context context) {
            super(binding.getRootView());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(context, "context");
            this.binding = binding;
            this.context = context;
        }

        private final void loadImage(ImageView imageView, String imgUrl) {
            String resolvedUrl;
            // Relative paths are resolved against the service host
            if (StringsKt.startsWith(imgUrl, "http://", false) || StringsKt.startsWith(imgUrl, "https://", false)) {
                resolvedUrl = imgUrl;
            } else {
                resolvedUrl = "https://" + CustomerParam.csHost + imgUrl;
            }
            // Picasso loads the image asynchronously and sets it into the view when ready.
            Picasso.get().load(resolvedUrl).into(imageView);
        }

        public final void bind(FinancialBannerData item, String indicator) {
            Intrinsics.checkNotNullParameter(indicator, "indicator");
            // A null item leaves the recycled row's previous image and texts in place.
            if (item != null) {
                ImageView image = binding.image;
                Intrinsics.checkNotNullExpressionValue(image, "image");
                loadImage(image, item.getImgUrl());
                binding.dscr.setText(item.getDscr());
                binding.indicator.setText(indicator);
            }
        }
    }

    public BannerAdapter(List<FinancialBannerData> list) {
        Intrinsics.checkNotNullParameter(list, "dataList");
        this.dataList = list;
        this.itemClickListener = BannerNoOpListener.INSTANCE;
    }

    private static final void onItemClicked(BannerAdapter bannerAdapter, int position, View view) {
        // Example: with 3 banners, a click on position 7 reports index 1.
        bannerAdapter.itemClickListener.invoke(Integer.valueOf(position % bannerAdapter.dataList.size()));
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

    // Reports an endless count so the banners loop
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Example with 3 banners: position 5 binds dataList.get(2) with indicator "3/3", since 5 %
        // 3 = 2 and the count shown is one-based.
        holder.bind(this.dataList.get(position % this.dataList.size()), (position % this.dataList.size()) + 1 + "/" + this.dataList.size());
        // The listener captures this bind's position. A later rebind replaces it.
        holder.itemView.setOnClickListener(v -> onItemClicked(BannerAdapter.this, position, v));
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Each new holder overwrites the stored context with its parent's, and the holder receives
        // that same context.
        setContext(context);
        FinancialBannerItemBinding inflate = FinancialBannerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new BannerViewHolder(inflate, getContext());
    }
}
