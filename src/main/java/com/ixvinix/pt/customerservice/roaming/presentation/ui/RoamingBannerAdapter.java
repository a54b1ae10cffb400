package com.ixvinix.pt.customerservice.roaming.presentation.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.databinding.RoamingDealVerticalItemBinding;
import com.ixvinix.pt.customerservice.roaming.data.model.RoamingBannerResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * RoamingBannerAdapter is an adapter for displaying roaming banners in a RecyclerView.
 * It shows each image at full screen width with a height derived from a fixed 1.69:1 aspect ratio.
 */
public final class RoamingBannerAdapter extends RecyclerView.Adapter {
    /**
     * Companion object
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Height of the banner in pixels
     */
    private static final int bannerHeight;
    public static final int itemSpacing;
    private static final int screenWidth;

    private List<RoamingBannerResponse.RoamingBanner> items;
    private final Function1 onItemClick;

    /**
     * ViewHolder for banner items
     */
    public static final class BannerViewHolder extends RecyclerView.ViewHolder {

        private final RoamingDealVerticalItemBinding binding;
        private final Function1 onItemClick;

        /**
         * Constructor for this ViewHolder
         *
         * @param binding The view binding for the item layout
         * @param onItemClick Callback for item clicks
         */
        public BannerViewHolder(RoamingDealVerticalItemBinding binding, Function1 onItemClick) {
            // Java requires super first, so a null binding throws from getRoot() before the
            // explicit check runs.
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
            this.binding = binding;
            this.onItemClick = onItemClick;
        }

        public final void bind(RoamingBannerResponse.RoamingBanner roamingBanner) {
            Intrinsics.checkNotNullParameter(roamingBanner, "item");

            String img = roamingBanner.getImg();
            if (img != null) {
                // Loads at full screen width and fixed-ratio height. A null image skips loading,
                // but the click listener is still set.
                Picasso.get().load(img).resize(RoamingBannerAdapter.getScreenWidth(), RoamingBannerAdapter.getBannerHeight()).into(this.binding.image);
            }
            // Handle clicks on the entire banner
            this.binding.getRoot().setOnClickListener(view -> handleItemClick(this, roamingBanner, view));
        }

        /**
         * The banner captured at bind time is passed, not a position, so the callback gets the
         * item that was shown.
         */
        private static final void handleItemClick(BannerViewHolder bannerViewHolder, RoamingBannerResponse.RoamingBanner roamingBanner, View view) {
            Intrinsics.checkNotNullParameter(roamingBanner, "$item");
            bannerViewHolder.onItemClick.invoke(roamingBanner);
        }
    }

    /**
     * Constructor for RoamingBannerAdapter
     *
     * @param items List of banners to display
     * @param onItemClick Callback invoked with the clicked banner
     */
    public RoamingBannerAdapter(List<RoamingBannerResponse.RoamingBanner> items, Function1<? super RoamingBannerResponse.RoamingBanner, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.items = items;
        this.onItemClick = onItemClick;
    }

    public static final int getBannerHeight() {
        return bannerHeight;
    }

    public static final int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Companion object for RoamingBannerAdapter
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * position comes from RecyclerView and indexes items directly. It stays in range only while
     * items keeps the size last reported by getItemCount.
     */
    public void onBindBannerHolder(BannerViewHolder bannerViewHolder, int position) {
        Intrinsics.checkNotNullParameter(bannerViewHolder, "holder");
        bannerViewHolder.bind(this.items.get(position));
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        RoamingDealVerticalItemBinding viewBinding = RoamingDealVerticalItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(...)");
        // Every holder shares the adapter's single click callback.
        return new BannerViewHolder(viewBinding, this.onItemClick);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BannerViewHolder.
        onBindBannerHolder((BannerViewHolder) holder, position);
    }

    static {
        // Read once when the class loads, so every banner shares this width for the life of the
        // process. For example, 1080 px gives a height of round(1080 / 1.69) = 639 px.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Banner height keeps a fixed 1.69:1 ratio to the screen width
        bannerHeight = MathKt.roundToInt(screenWidth / 1.69f);
        itemSpacing = 8;
    }
}
