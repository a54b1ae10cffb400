/*
 * Feeds a ViewPager with looping banner pages: with two or more banners it reports
 * Integer.MAX_VALUE pages, and instantiateItem maps each position back onto the list by modulo.
 * Each page inflates a layout, loads the banner image with Picasso and sends clicks to the
 * supplied callback, while setBanners swaps the list and notifies the pager.
 */
package com.ixvinix.pt.customerservice.roaming.presentation.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.roaming.data.model.RoamingBannerResponse;
import com.ixvinix.pt.customerservice.util.UnitUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class RoamingBannerPagerAdapter extends PagerAdapter {

    /**
     * Base size in dp, fixed at 270 by the constructor; getPageWidth adds 32 dp, or 48 dp at
     * position getCount() minus 1.
     */
    private float heightDp;

    private final float pageWidth;
    private final Function1 onBannerClick;

    private List<RoamingBannerResponse.RoamingBanner> banners;


    public RoamingBannerPagerAdapter(List<RoamingBannerResponse.RoamingBanner> roamingBannerList, float pageWidth, Function1<? super RoamingBannerResponse.RoamingBanner, Unit> onBannerClick) {
        Intrinsics.checkNotNullParameter(roamingBannerList, "bannerList");
        Intrinsics.checkNotNullParameter(onBannerClick, "onBannerClick");

        this.banners = roamingBannerList;
        this.pageWidth = pageWidth;
        this.onBannerClick = onBannerClick;
        heightDp = 270;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // object is the root view that instantiateItem added, so removing it detaches the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (this.banners.isEmpty()) {
            return 0;
        }
        // One banner gives a single page; more give Integer.MAX_VALUE so swiping keeps going.
        return this.banners.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public float getPageWidth(int position) {
        if (this.pageWidth > 0.0f) {
            // Example: a middle page is dpToPx(302) divided by pageWidth; when pageWidth is zero
            // or negative, the default width from PagerAdapter is used instead.
            float px = position == getCount() - 1 ? UnitUtils.dpToPx(heightDp+48) : UnitUtils.dpToPx(heightDp+32);
            return px / this.pageWidth;
        } else {
            return super.getPageWidth(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // Position 7 with 3 banners shows index 1; an empty list makes getCount return 0, so the
        // pager has no positions to request.
        int banner_index = position % this.banners.size();
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View inflater = layoutInflater.inflate(R.layout.roaming_banner_item, container, false);
        ImageView imageView = (ImageView) inflater.findViewById(R.id.imageView);
        RoamingBannerResponse.RoamingBanner banner = this.banners.get(banner_index);
        String imageUrl = banner.getImg();
        Picasso.get().load(imageUrl).fit().into(imageView);
        // The lambda captures this page's banner, so a click reports that banner even after
        // setBanners replaces the list.
        inflater.setOnClickListener(view -> RoamingBannerPagerAdapter.handleBannerClick(RoamingBannerPagerAdapter.this, banner, view));
        container.addView(inflater);
        Intrinsics.checkNotNull(inflater);
        return inflater;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(obj, "obj");
        return v == obj;
    }

    public final void setBanners(List<RoamingBannerResponse.RoamingBanner> newList) {
        Intrinsics.checkNotNullParameter(newList, "newList");
        this.banners = newList;
        notifyDataSetChanged();
    }

    private static final void handleBannerClick(RoamingBannerPagerAdapter roamingBannerPagerAdapter, RoamingBannerResponse.RoamingBanner roamingBanner, View view) {
        Intrinsics.checkNotNullParameter(roamingBanner, "$banner");
        roamingBannerPagerAdapter.onBannerClick.invoke(roamingBanner);
    }
}
