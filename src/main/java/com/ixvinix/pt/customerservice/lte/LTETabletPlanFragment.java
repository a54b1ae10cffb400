/*
 * Shows a list of plans in an ExpandableListView where each group row is a banner image and each
 * child row is a title above one or more lines of description text. onAttach stores the activity,
 * onCreate builds the shared layout params for description lines, and onViewCreated sizes the
 * banners, builds the plan list and sets the adapter, in that order. The adapter reads groups and
 * children from mPlanList by position. Expand and collapse listeners record each group's state in
 * a SparseArray, and getGroupView reads it to choose between the open and closed banner drawable.
 */
package com.ixvinix.pt.customerservice.lte;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvinix.pt.customerservice.R;

import java.util.ArrayList;

public class LTETabletPlanFragment extends Fragment{
    /**
     * Set in onAttach and used by onCreate, banner sizing and the adapter for resources and new
     * views, so all of these depend on the fragment being attached first.
     */
    private Activity mActivity;
    private ExpandableListView mListView;
    private LTEAdapter mAdapter;
    /**
     * Width and height for the banner ImageView, computed once in determinBannerSize and applied
     * to every group image, new or recycled.
     */
    private LinearLayout.LayoutParams mBannerImageParams;
    /**
     * Layout params for the whole group row: the banner width, and a height equal to the banner
     * height plus the item top margin dimension.
     */
    private android.widget.AbsListView.LayoutParams mBannerLayoutParams;
    /**
     * One params object shared by every description line TextView added in getChildView; it gives
     * each line full width, wrap-content height and a 5dp bottom margin.
     */
    private LinearLayout.LayoutParams mGeneralParams;
    /**
     * Expanded state keyed by group position; positions never expanded or collapsed are absent and
     * read as collapsed.
     */
    private SparseArray<Boolean> mGroupPositionExpandList = new SparseArray<Boolean>();

    /**
     * Plans in display order; the index of each plan is its group position in the adapter.
     */
    private ArrayList<LTETabletPlan> mPlanList = new ArrayList<LTETabletPlan>();

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mGeneralParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT );
        // Converts 5dp to pixels for the current density and truncates, e.g. 5dp at density 2.0
        // gives 10px, and at 1.5 gives 7.5 truncated to 7.
        mGeneralParams.bottomMargin =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, mActivity.getResources().getDisplayMetrics());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState){
        return inflater.inflate(R.layout.lte_plan_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Available banner width is the screen width minus the left and right margin; e.g. a
        // 1080px screen with a 24px margin gives 1080 - 48 = 1032px.
        int viewSize = mActivity.getResources().getDisplayMetrics().widthPixels;
        viewSize -= mActivity.getResources().
                getDimensionPixelSize(R.dimen.lte_4g_plan_layout_margin_left_right) * 2;
        // Runs before the adapter is set so both banner params exist when the first group views
        // are built.
        determinBannerSize(viewSize);
        // preparePlan appends without clearing mPlanList, so the list is cleared first to avoid
        // another full set of groups when the view is recreated.
        mPlanList.clear();
        preparePlan();
        mListView = (ExpandableListView)view.findViewById(R.id.listview);
        mAdapter = new LTEAdapter();
        mListView.setAdapter(mAdapter);
        // The two listeners keep mGroupPositionExpandList in step with the list, so the next
        // getGroupView call for that position shows the open or closed drawable.
        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                mGroupPositionExpandList.put(groupPosition, false);
            }
        });
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                mGroupPositionExpandList.put(groupPosition, true);
            }
        });
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    /**
     * Determine the size of the banner image.
     * We use width of the banner first, then the height is scaled by the same factor
     * relative to the original resource
     * @param viewWidth the width to be rendered on the screen
     */
    private void determinBannerSize(int viewWidth){
        // With inJustDecodeBounds set, decodeResource reads only the image dimensions into opts
        // and allocates no pixels.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // A single closed banner is measured and its size is applied to every group, so all
        // banners are drawn at that one aspect ratio, stretched to fit if theirs differs.
        BitmapFactory.decodeResource(mActivity.getResources(),
                R.drawable.ic_4g_tablet_banner_1168_close, opts);
        final int originWidth = opts.outWidth;
        final int originHeight = opts.outHeight;
        int width, height;
        // Width is fixed to the available width and height keeps the reference aspect ratio; e.g.
        // a 800x200 reference and viewWidth 1032 give scale 1.29 and height (int)(200 * 1.29) =
        // 258.
        float scale = (float) viewWidth / (float) originWidth;
        width = viewWidth;
        height = (int)(originHeight * scale);
        mBannerImageParams = new LinearLayout.LayoutParams(width, height);
        // The row is taller than the image by the top margin dimension; with 258 and a 16px margin
        // the row height is 274.
        mBannerLayoutParams = new AbsListView.LayoutParams(width,
                mActivity.getResources().
                getDimensionPixelSize(R.dimen.lte_4g_plan_item_margin_top) + height);
    }

    /**
     * Builds the plans shown in the list one by one.
     */
    public void preparePlan(){
        // One builder is reused for every plan, and each chain sets all six properties before
        // build().
        LTETabletPlan.Builder builder = new LTETabletPlan.Builder();

        // The add order here is the group order on screen, since group position indexes mPlanList
        // directly.
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_299_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_299_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_268)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_268)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_499_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_499_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_468)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_468)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_699_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_699_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_668)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_668)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_899_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_899_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_868)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_868)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_1199_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_1199_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_1168)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_1168)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_1499_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_1499_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_1468)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_1468)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_1799_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_1799_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_1168)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_1168)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_2499_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_2499_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_1468)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_1468)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_268_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_268_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_268)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_268)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_468_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_468_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_468)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_468)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_668_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_668_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_668)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_668)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_868_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_868_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_868)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_868)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_1168_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_1168_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_1168)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_1168)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
        mPlanList.add(builder.openResId(R.drawable.ic_4g_tablet_banner_1468_open)
                .closeResId(R.drawable.ic_4g_tablet_banner_1468_close)
                .setVoicePlanDesc(R.string.plan_4g_tablet_voice_1468)
                .setVideoCallPlanDesc(R.string.plan_4g_tablet_video_call_1468)
                .setSmsRateDesc(R.string.plan_4g_sms_rate)
                .setWarningDesc(R.string.plan_4g_tablet_warning)
                .build());
   }

    /**
     * Adapter backed by mPlanList; each plan supplies one group object for the banner and a child
     * list for the detail rows.
     */
    class LTEAdapter extends BaseExpandableListAdapter{
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Child position indexes the plan's own child list, so it must be below
            // getChildrenCount for the same group.
            return mPlanList.get(groupPosition).getChilds().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are only positions, which matches hasStableIds returning false.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            // A recycled row keeps its old layout, so only a missing one is inflated.
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.lte_plan_list_child_item, null);
            }
            TextView title = (TextView) convertView.findViewById(R.id.title);
            LinearLayout desc = (LinearLayout) convertView.findViewById(R.id.desc);
            // Recycled rows still hold the previous child's description lines, and without
            // clearing them the new lines would be appended after the old ones.
            desc.removeAllViews();
            LTETabletPlan.Child child = (LTETabletPlan.Child)getChild(groupPosition, childPosition);
            // The description string is split on line breaks and each piece becomes its own 14sp
            // black TextView; a string without a newline yields one line.
            String[] contents = mActivity.getResources().
                    getString(child.getDesc()).split("\n");
            for(String content : contents){
                TextView descContentText = new TextView(mActivity);
                descContentText.setText(content);
                descContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                descContentText.setTextColor(Color.BLACK);
                desc.addView(descContentText, mGeneralParams);
            }
            title.setText(child.getTitle());
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mPlanList.get(groupPosition).getChilds().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the plan's group object, which getGroupView casts to LTETabletPlan.Group to
            // read its open and closed drawable ids.
            return mPlanList.get(groupPosition).getGroup();
        }

        @Override
        public int getGroupCount() {
            return mPlanList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            ImageView image;
            if(convertView == null){
                // A new row is a vertical LinearLayout holding only the banner ImageView; the id
                // given here is the same literal looked up in the else branch to find the image in
                // a recycled row.
                final int BANNER_IMAGE_VIEW = 256;
                LinearLayout root = new LinearLayout(mActivity);
                // Row params are only applied when banner sizing has run; otherwise the row keeps
                // the list's default params.
                if(mBannerLayoutParams != null){
                    root.setLayoutParams(mBannerLayoutParams);
                }
                root.setOrientation(LinearLayout.VERTICAL);
                image = new ImageView(getActivity());
                image.setId(BANNER_IMAGE_VIEW);
                root.addView(image);
                convertView = root;
            }else{
                image = (ImageView) convertView.
                        findViewById(256);
            }
            // Reapplied on every call so a recycled row always carries the computed banner size.
            if(mBannerImageParams != null){
                image.setLayoutParams(mBannerImageParams);
            }
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            LTETabletPlan.Group group = (LTETabletPlan.Group)getGroup(groupPosition);
            // get with default false makes groups without a recorded state show the closed
            // drawable.
            image.setImageResource(
                mGroupPositionExpandList.get(groupPosition, false) ?
                    group.getOpenedResId() : group.getCloseResId());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Positions are reported as ids, which do not follow an item if the list changes, so
            // ids are declared unstable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child row can be selected.
            return true;
        }
    }
}
