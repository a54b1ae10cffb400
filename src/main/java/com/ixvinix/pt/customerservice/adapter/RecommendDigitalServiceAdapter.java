/*
 * Shows recommended digital services. Each row has a title, an intro, apply controls and a
 * swipeable banner pager fed by a BannerPagerAdapter, with one indicator dot per banner image.
 * dots is a caller-supplied list holding one inner list of dot ImageViews per service, indexed by
 * adapter position. bindDots refills it, and the page listener built in bindItem reads it back to
 * move the highlight. Each bind and each banner page change passes a caret-joined string to
 * CustomerParam.trackClick, while taps on the apply text or icon report the row position to
 * OnItemClickListener.
 */
package com.ixvinix.pt.customerservice.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.ServiceDetail;
import com.ixvinix.pt.customerservice.util.UnitUtils;
import com.ixvinix.pt.customerservice.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class RecommendDigitalServiceAdapter extends RecyclerView.Adapter {

    private final ArrayList services;
    /**
     * Needs one inner list per service, because bindDots and onPageSelected both fetch the entry
     * at the row's position.
     */
    private final ArrayList dots;
    private final OnItemClickListener listener;
    private final Context context;
    private final DisplayMetrics metrics;
    private final CustomerParam sessionManager;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RecommendDigitalServiceAdapter(ArrayList recommendServiceModel, ArrayList dots,
                                    OnItemClickListener listener, Context context, DisplayMetrics metrics, CustomerParam cpm) {
        services = recommendServiceModel;
        this.dots = dots;
        this.listener = listener;
        this.context = context;
        this.metrics = metrics;
        sessionManager = cpm;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View found = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.recommend_digital_service_list_item, viewGroup, false);
        return new ServiceViewHolder(found);
    }

    /**
     * The reported string joins the service type with all spaces removed, the service item and the
     * 1-based row position. For example, type "Home Care" with item "A" at position 0 ends in
     * "^HomeCare^A^1". This runs on every bind, including rebinds of recycled rows.
     */
    public final void bindItem(ServiceViewHolder viewHolder, int position) {
        String serviceUrl = "http://tracking.example/UIUXDigiServiceImp^" +
                kotlin.text.StringsKt.replace(((ServiceDetail) services.get(position)).getServiceType(), " ", "", false) +
                '^' + ((ServiceDetail) services.get(position)).getServiceItem() +
                '^' + (position + 1);

        sessionManager.trackClick(context, "url", serviceUrl);
        // Rebuilds the dots before the pager gets its adapter, with the first dot highlighted to
        // match page 0.
        viewHolder.bindDots(position);
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int page) {
                // Mark the dot of the shown page and report the banner
                int size = ((ServiceDetail) services.get(position)).getNewsImgs().size();
                // Skipped when bindDots built no dots for this row. page indexes the dot list,
                // whose length equals the image count: the shown page gets circle and every other
                // dot gets circle_full.
                if (!((List) dots.get(position)).isEmpty()) {
                    ((ImageView) ((List) dots.get(position)).get(page)).setBackgroundResource(R.mipmap.circle);

                    for (int j = 0; j < size; ++j) {
                        if (page != j) {
                            ((ImageView) ((List) dots.get(position)).get(j)).setBackgroundResource(R.mipmap.circle_full);
                        }
                    }
                }

                // Uses the page's entry in getNewsCsSeqs and a 1-based page number. For example,
                // page 1 of type "Home Care" with sequence 7 ends in "^HomeCare^7^2".
                String bannerUrl = "http://tracking.example/UIUXDigiServiceAdImp^" +
                        kotlin.text.StringsKt.replace(((ServiceDetail) services.get(position)).getServiceType(), " ", "", false) +
                        '^' + ((ServiceDetail) services.get(position)).getNewsCsSeqs().get(page) +
                        '^' + (page + 1);

                sessionManager.trackClick(context, "url", bannerUrl);
            }
        };

        viewHolder.getTitleView().setText(((ServiceDetail) services.get(position)).getTitle());
        viewHolder.getDescView().setText(((ServiceDetail) services.get(position)).getIntro());
        ArrayList urls = ((ServiceDetail) services.get(position)).getNewsImgs();
        ArrayList refs = ((ServiceDetail) services.get(position)).getNewsCsUrls();
        BannerPagerAdapter adapter = new BannerPagerAdapter(urls, refs, metrics, context);

        // A pager holding a single image cannot be swiped.
        viewHolder.getViewPager().setSwipeDisabled(urls.size() == 1);

        viewHolder.getViewPager().setAdapter(adapter);
        // Recycled holders keep their pager, so the listener from an earlier bind is removed
        // first. Otherwise older listeners would keep firing with the position they captured,
        // moving dots and sending reports for a different service.
        if (viewHolder.pageListener != null) {
            viewHolder.getViewPager().removeOnPageChangeListener(viewHolder.pageListener);
        }
        viewHolder.pageListener = onPageChangeListener;
        viewHolder.getViewPager().addOnPageChangeListener(onPageChangeListener);
        viewHolder.getViewPager().setClipToPadding(false);
        // Separates neighbouring pages by 16 dp, converted to pixels.
        viewHolder.getViewPager().setPageMargin(UnitUtils.dpToPx(16.0F));
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ServiceViewHolder) holder, i);
    }

    /**
     * Looks up its views once and handles clicks on both apply controls.
     */
    public final class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        private final TextView descView;
        private final TextView applyButton;
        private final ImageView applyIcon;
        private final CustomViewPager viewPager;
        private final LinearLayout dotsLayout;
        /**
         * Remembers the listener added in the last bind so that the next bind can remove it.
         */
        private ViewPager.OnPageChangeListener pageListener;

        public ServiceViewHolder(View view) {
            super(view);
            View vtitle = view.findViewById(R.id.tvTitle);
            titleView = (TextView) vtitle;
            View vdesc = view.findViewById(R.id.tvDesc);
            descView = (TextView) vdesc;
            View vapply = view.findViewById(R.id.tvApply);
            applyButton = (TextView) vapply;
            View vapplyIcon = view.findViewById(R.id.ivApply);
            applyIcon = (ImageView) vapplyIcon;
            View vvp = view.findViewById(R.id.viewPager);
            viewPager = (CustomViewPager) vvp;
            View vdots = view.findViewById(R.id.llViewPagerDots);
            dotsLayout = (LinearLayout) vdots;
            applyButton.setOnClickListener(this);
            applyIcon.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // Clicks are ignored when getAdapterPosition returns -1, as it does for a row no
            // longer in the adapter.
            int position = getAdapterPosition();
            if (position != -1) {
                listener.onItemClick(position);
            }
        }

        /**
         * Runs only when the service list is non-empty and the first service's title is not the
         * empty string; this check looks at item 0 whatever position is bound. It clears both the
         * layout and this position's dot list, then adds one dot per banner image, the first as
         * circle and the rest as circle_full.
         */
        public final void bindDots(int position) {
            if (!services.isEmpty() && !Objects.equals(((ServiceDetail) services.get(0)).getTitle(), "")) {
                dotsLayout.removeAllViews();
                ((List) dots.get(position)).clear();
                int size = ((ServiceDetail) services.get(position)).getNewsImgs().size();
                for (int dotIndex = 0; dotIndex < size; ++dotIndex) {
                    ImageView dot = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            new ViewGroup.LayoutParams(-2, -2)
                    );
                    // These margins are raw pixels, 8 on each side, not converted from dp.
                    params.leftMargin = 8;
                    params.rightMargin = 8;
                    if (dotIndex == 0) {
                        dot.setBackgroundResource(R.mipmap.circle);
                    } else {
                        dot.setBackgroundResource(R.mipmap.circle_full);
                    }

                    ((List) dots.get(position)).add(dotIndex, dot);
                    dotsLayout.addView(dot, params);
                }
            }
        }

        public final TextView getDescView() {
            return descView;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final CustomViewPager getViewPager() {
            return viewPager;
        }
    }
}
