/*
 * Fetches the guide images for the "mp_seq" argument and shows them in a looping ViewPager2 with
 * one dot indicator per image. onCreate sets the toolbar title from the "title" argument, and
 * onViewCreated measures the layout, swaps the pager's scroller by reflection and starts callAPI.
 * callAPI turns the response into GoodiesItem objects and pads the list with a copy of the last
 * item in front and a copy of the first at the end. pageListener then updates the dots and jumps
 * silently from either copy to the matching real item, which makes the paging wrap around.
 * onDestroy cancels requests tagged with the class name and removes the back-press listener.
 */
package com.ixvinix.pt.customerservice.Fragment.CellGuide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.CustomerServiceApplication;
import com.ixvinix.pt.customerservice.Fragment.basefragment.BaseFragment;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.CustomActivity;
import com.ixvinix.pt.customerservice.activity.MainActivity;
import com.ixvinix.pt.customerservice.common.ViewUtilsKt;
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode;
import com.ixvinix.pt.customerservice.models.GoodiesItem;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;
import com.ixvinix.pt.customerservice.widget.photoviwer.FixedDurationScroller;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellGuideFragment extends BaseFragment {
    protected CustomerParam customerParam;
    /**
     * Taken from the "mp_seq" argument and sent as a query value by callAPI.
     */
    private String mpSeq;
    private int pageWidth;
    private int pageHeight;
    /**
     * Assumes the layout [copy of last, real items, copy of first]; with 3 real items the count is
     * 5 and pages is 3, the dot index is position - 1, position 0 jumps to 3 and position 4 jumps
     * to 1.
     */
    private ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The adapter is non-null here because the callback is only registered after
            // setAdapter.
            int count = pager.getAdapter().getItemCount();
            int pages = count - 2;
            // One dot is added per real item, so the indicator children match pages; on a copy
            // item, no index equals position - 1, so every dot is off until the jump selects the
            // real item.
            if (indicatorLayout != null) {
                for (int i = 0; i < pages; ++i) {
                    ((ImageView) indicatorLayout.getChildAt(i)).setImageResource((i == (position - 1) ? R.drawable.select_on : R.drawable.select_off));
                }
            }

            // the first and last items are copies; wrap around to the matching real item
            int target;
            if (position == 0)
                target = pages;
            else if (position == count - 1)
                target = 1;
            else
                target = position;

            // The jump does not animate, so the user does not see the move from the copy to the
            // real item.
            if (target != position)
                pager.setCurrentItem(target, false);
        }
    };

    private PageAdapter pageAdapter;
    private ViewPager2 pager;
    private ViewGroup indicatorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teaching_img, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerParam = new CustomerParam();
        // Requires a non-null "title" argument.
        String title = getArguments().getString("title");
        if (CustomerParam.isAbTestEnabled(activity) && !customerParam.isPrepaidUser(activity)) {
            // Long titles are wrapped onto two lines after the seventh character: a 16-character
            // title becomes 7 characters, a newline, then 9.
            if (title.length() >= 15) {
                String frist = title.substring(0, 7);
                String second = title.substring(7);
                String combinedTitle = frist + "\n" + second;
                setNewToolBarTitle(combinedTitle, false, false, true);
            } else {
                setNewToolBarTitle(title, false, false, true);
            }
        } else {
            setToolBarTitle(title);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same tag that callAPI passes to ApiClient.getJson, so a response still pending
        // when the fragment is destroyed is cancelled.
        CustomerServiceApplication.requireInstance().cancelRequests(this.getClass().getSimpleName());
        ((MainActivity) activity).removeOnBackPressedListener(this);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mpSeq = getArguments().getString("mp_seq");
        // AT_MOST specs sized to the window let root be measured before layout, so the pager's
        // measured size can be read right away.
        int mw = View.MeasureSpec.makeMeasureSpec(customerParam.getWindowWidth(activity),
                View.MeasureSpec.AT_MOST);
        int mh = View.MeasureSpec.makeMeasureSpec(customerParam.getWindowHeight(activity),
                View.MeasureSpec.AT_MOST);

        View root = v.findViewById(R.id.benefit_root);
        ViewUtilsKt.applyInsetsPadding(root, StatusBarMode.StatusBarAndActionBar);
        root.measure(mw, mh);
        pageWidth = root.findViewById(R.id.viewPager).getMeasuredWidth();
        pageHeight = root.findViewById(R.id.viewPager).getMeasuredHeight();

        pager = v.findViewById(R.id.viewPager);

        // Replaces the private "mScroller" field by reflection; if the field is absent or the set
        // fails, the exception is swallowed and the pager keeps its default scrolling.
        try {
            Field mScroller;
            mScroller = ViewPager2.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(
                    pager.getContext());
            mScroller.set(pager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        indicatorLayout = v.findViewById(R.id.page_indicator);
        callAPI();
    }

    private void callAPI() {
        ((CustomActivity) activity).showProgressAlert(false, null);
        // Values are joined into the URL as they are, without the encoding Uri.Builder would
        // apply; type 0002 is fixed.
        String url = CustomerParam.phoneDescApiUrl + "?type=0002&os=android&ver=" + CustomerParam.appVersion + "&token=" +
                CustomerParam.token + "&mp_seq=" + mpSeq;
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    // ret_code must equal the String "0"; since get returns the stored object, a
                    // numeric 0 would fail equals and fall to the error alert.
                    if (response.has("ret_code") && response.get("ret_code").equals("0")) {
                        JSONArray phoneDescGroups = response.optJSONArray("phone_desc_list");
                        // A missing or empty list shows the error and returns early; the finally
                        // block still dismisses the progress alert.
                        if (phoneDescGroups == null || phoneDescGroups.length() == 0) {
                            ((CustomActivity) activity).errorAlert();
                            return;
                        }
                        // A single WRAP_CONTENT by MATCH_PARENT params object is shared by every
                        // dot.
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        LinkedList<GoodiesItem> items = new LinkedList<>();

                        for (int i = 0; i < phoneDescGroups.length(); ++i) {
                            JSONObject j = phoneDescGroups.getJSONObject(i);
                            GoodiesItem item = new GoodiesItem();

                            item.desc = j.has("mpd_desc") ? j.getString("mpd_desc") : null;
                            item.imageUrl = j.has("mpd_img") ? "https://" + CustomerParam.csHost + j.getString("mpd_img") : null;
                            item.seq = j.has("mpd_seq") ? j.getString("mpd_seq") : null;

                            items.add(item);

                            ImageView indicator = new ImageView(activity);
                            // The first dot starts selected, which matches the pager's start on
                            // the first real item.
                            indicator.setImageResource((i == 0 ? R.drawable.select_on : R.drawable.select_off));
                            indicator.setLayoutParams(lParams);

                            indicatorLayout.addView(indicator);
                        }

                        // Pads the list for wrap-around: real items A, B, C become [C', A, B, C,
                        // A'], with the copies built from the first and last items.
                        GoodiesItem prependedItem = new GoodiesItem(items.getFirst());
                        GoodiesItem appendedItem = new GoodiesItem(items.getLast());
                        items.addFirst(appendedItem);
                        items.addLast(prependedItem);

                        // Positions are numbered after padding, so they run from 0 to n + 1 and
                        // match the adapter indexes.
                        int i = 0;
                        for (GoodiesItem item : items) {
                            item.position = i++;
                        }

                        // An existing adapter only gets its list swapped; setAdapter below is
                        // called in both cases.
                        if (pageAdapter == null) {
                            pageAdapter = new PageAdapter(items);
                        } else {
                            pageAdapter.setItems(items);
                        }

                        pager.setAdapter(pageAdapter);
                        pager.registerOnPageChangeCallback(pageListener);
                        // start on the first real item; index 0 holds a copy of the last one
                        pager.setCurrentItem(1);
                    } else {
                        ((CustomActivity) activity).errorAlert();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((CustomActivity) activity).errorAlert();
                } finally {
                    ((CustomActivity) activity).dismissProgressAlert();
                }
            }

            // Any request error shows the generic alert; the server message is not used here.
            @Override
            public void onError(VolleyError error, String errorMsg, String errorTitle, String errorBtn) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }

            @Override
            public void onFail(CsVolleyError error) {
                ((CustomActivity) activity).dismissProgressAlert();
                ((CustomActivity) activity).errorAlert();
            }
        }, this.getClass().getSimpleName());
    }

    /**
     * Raw-typed adapter whose list holds GoodiesItem objects, cast back in getItem.
     */
    class PageAdapter extends RecyclerView.Adapter {
        private List items;

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            ItemViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.imageView);
            }
        }

        public PageAdapter(List data) {
            setItems(data);
        }

        /**
         * Returns null when no list has been set.
         */
        public GoodiesItem getItem(int position) {
            return (this.items != null ? (GoodiesItem) this.items.get(position) : null);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
            ItemViewHolder holder = new ItemViewHolder(
                    LayoutInflater.from(container.getContext()).inflate(R.layout.teaching_img_item_layout, container, false)
            );

            return holder;
        }

        /**
         * Only stores the reference, without notifying observers, so callers must reattach the
         * adapter or call a notify method for a change to show.
         */
        public void setItems(List data) {
            items = data;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        /**
         * Loads the item's image with Picasso, shows the app logo until it arrives and skips the
         * fade-in.
         */
        public void bindItem(ItemViewHolder vh, int pos) {
            GoodiesItem goodiesItem = getItem(pos);

            Picasso.get()
                    .load(goodiesItem.imageUrl)
                    .placeholder(R.mipmap.ic_login_logo)
                    .noFade()
                    .into(vh.imageView);
        }
    }
}
