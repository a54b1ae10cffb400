/*
 * Supplies an endless banner carousel. Each row binds the "title_img_uri" entry of one banner map
 * into an image, and a tap reports that banner's index in dataList through a one-argument function
 * listener. The listener is a no-op until setOnItemClickListener replaces it. The context is
 * captured from the parent when a holder is created, and getContext throws if it is read before
 * that.
 */
package com.ixvinix.pt.customerservice.member.presentation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.databinding.DiscountBannerListItemBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * Endless banner carousel. The item count is Integer.MAX_VALUE (0 while dataList is empty) and positions map onto dataList by
 * modulo, so with 3 banners position 7 shows banner 1.
 */
public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    private final List<Map<String, String>> dataList;
    public Context context;
    /**
     * Invoked with a boxed Integer index into dataList, never the raw adapter position.
     */
    private Function1 onItemClickListener;

    /**
     * Wraps a generated binding whose image view receives the banner picture.
     */
    public static final class BannerViewHolder extends RecyclerView.ViewHolder {
        private DiscountBannerListItemBinding binding;
        private final Context context;

        public BannerViewHolder(DiscountBannerListItemBinding binding, Context context) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(context, "context");
            this.binding = binding;
            this.context = context;
        }

        /**
         * In the stage environment, one fixed host string in the URL is replaced by another before
         * Picasso loads it; in other environments the URL is loaded as given, and a null URL stays
         * null.
         */
        private final void loadImage(ImageView imageView, String url) {
            if (Intrinsics.areEqual(CustomerParam.environment, CustomerParam.STAGE_ENV)) {
                url = url != null ? StringsKt.replace(url, "172.20.33.47", "banner-test.example", false) : null;
            }
            Picasso.get().load(url).into(imageView);
        }

        public final void bindImage(String url) {
            ImageView imageView = this.binding.image;
            Intrinsics.checkNotNullExpressionValue(imageView, "image");
            loadImage(imageView, url);
        }
    }

    public BannerAdapter(List<Map<String, String>> dataList) {
        // The list is stored, not copied; getItemCount and binding read it on every call.
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.dataList = dataList;
        this.onItemClickListener = DefaultPositionListener.INSTANCE;
    }

    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        return null;
    }

    /**
     * Folds the adapter position back into dataList before reporting it; for example, with 5
     * banners position 12 becomes 2.
     */
    private static final void onItemClicked(BannerAdapter bannerAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(bannerAdapter, "this$0");
        bannerAdapter.onItemClickListener.invoke(Integer.valueOf(position % bannerAdapter.dataList.size()));
    }

    /**
     * Default click listener that accepts the index and does nothing.
     */
    static final class DefaultPositionListener extends Lambda implements Function1 {
        public static final DefaultPositionListener INSTANCE = new DefaultPositionListener();

        DefaultPositionListener() {
            super(1);
        }

        public final void invoke(int position) {
        }

        /**
         * Generic entry point: it unboxes the argument as a Number, forwards it and returns Unit.
         */
        @Override
        public Object invoke(Object o) {
            invoke(((Number) o).intValue());
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Uses the same modulo as the click handler, so the picture shown and the index reported
        // refer to the same banner.
        holder.bindImage(this.dataList.get(position % this.dataList.size()).get("title_img_uri"));
        // A fresh listener on each bind captures this row's position and replaces the one from the
        // holder's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onItemClicked(BannerAdapter.this, position, view);
            }
        });
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        setContext(context);
        DiscountBannerListItemBinding discountBannerListItemBindingInflate = DiscountBannerListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(discountBannerListItemBindingInflate, "inflate(...)");
        return new BannerViewHolder(discountBannerListItemBindingInflate, getContext());
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void setOnItemClickListener(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE rows make the carousel effectively endless; returning 0 when empty
        // matters because binding divides by dataList.size().
        return this.dataList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
