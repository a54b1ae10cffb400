/*
 * Shows a fixed catalogue of phone plans as an expandable list whose group rows are banner images
 * and whose child rows are titled text blocks. onAttach stores the activity and onCreate builds
 * the shared text-line layout params. onViewCreated then sizes the banner from one bitmap's
 * bounds, fills mPlanList through preparePlan, and attaches the adapter and the expand/collapse
 * listeners. The adapter reads mPlanList for structure, and reads mGroupPositionExpandList, which
 * those listeners keep, to pick the opened or closed banner for each group.
 */
package com.ixvinix.pt.customerservice.lte;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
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

public class LTEPhonePlanFragment extends Fragment
{

    /**
     * Maps mPlanList onto the list: each plan is one group and its Child entries are that group's
     * children. Ids are plain positions, and hasStableIds reports false.
     */
    class LTEAdapter extends BaseExpandableListAdapter
    {

        @Override
        public Object getChild( int groupPosition, int childPosition )
        {
            return mPlanList.get( groupPosition ).getChilds().get( childPosition );
        }

        @Override
        public long getChildId( int groupPosition, int childPosition )
        {
            return childPosition;
        }

        @Override
        public View getChildView( int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent )
        {
            // A row is inflated once and then recycled through convertView, so everything below
            // must fully reset it.
            if ( convertView == null )
            {
                convertView = LayoutInflater.from( getActivity() ).inflate(
                        R.layout.lte_plan_list_child_item, null );
            }
            TextView title = (TextView) convertView.findViewById( R.id.title );
            LinearLayout desc = (LinearLayout) convertView.findViewById( R.id.desc );
            // Clears the text lines left from the row's previous use; without this a recycled row
            // would show the old description plus the new one.
            desc.removeAllViews();
                        
            LTEPhonePlan.Child child = (LTEPhonePlan.Child) getChild( groupPosition, childPosition );

            // The description string is split on newlines into one TextView per line. For example
            // "A\nB" gives two 14sp black lines, each with the 5dp bottom margin from
            // mGeneralParams, and a string with no newline gives a single line.
            String[] contents = mActivity.getResources().getString(
                    child.getDesc() ).split( "\n" );
            for ( String content : contents )
            {
                TextView descContentText = new TextView( mActivity );
                descContentText.setText( content );
                descContentText.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
                descContentText.setTextColor( Color.BLACK );
                desc.addView( descContentText, mGeneralParams );
            }

            title.setText( child.getTitle() );
            return convertView;
        }

        @Override
        public int getChildrenCount( int groupPosition )
        {
            // Each plan built by the LTEPhonePlan constructor has five children, so every group
            // expands to five rows.
            return mPlanList.get( groupPosition ).getChilds().size();
        }

        @Override
        public Object getGroup( int groupPosition )
        {
            return mPlanList.get( groupPosition ).getGroup();
        }

        @Override
        public int getGroupCount()
        {
            return mPlanList.size();
        }

        @Override
        public long getGroupId( int groupPosition )
        {
            return groupPosition;
        }

        @Override
        public View getGroupView( int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent )
        {
            ImageView image;
            // A new group row is a vertical LinearLayout holding one ImageView, given id 0x100 so
            // that a recycled row can find it again below.
            if ( convertView == null )
            {
                LinearLayout root = new LinearLayout( mActivity );
                // onViewCreated sets these params before the adapter exists; the null check only
                // decides whether the row gets an explicit size.
                if ( mBannerLayoutParams != null )
                {
                    root.setLayoutParams( mBannerLayoutParams );
                }
                root.setOrientation( LinearLayout.VERTICAL );

                image = new ImageView( getActivity() );
                image.setId( 0x100 );

                root.addView( image );
                convertView = root;
            }
            else
            {
                image = (ImageView) convertView.findViewById( 0x100 );
            }
            // Size is applied on every call so recycled rows get it too; FIT_XY then stretches the
            // banner to exactly that computed size.
            if ( mBannerImageParams != null )
            {
                image.setLayoutParams( mBannerImageParams );
            }
            image.setScaleType( ImageView.ScaleType.FIT_XY );
            LTEPhonePlan.Group group = (LTEPhonePlan.Group) getGroup( groupPosition );
            // A position that was never expanded has no entry and reads as false, so every group
            // starts with the closed banner.
            int resId = mGroupPositionExpandList.get( groupPosition, false ) ? group.getOpenedResId()
                    : group.getCloseResId();
            image.setImageResource( resId );
            return convertView;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public boolean isChildSelectable( int groupPosition, int childPosition )
        {
            return true;
        }

    }

    private ExpandableListView mListView;
    private LTEAdapter mAdapter;
    /**
     * Maps group position to an expanded flag; the listeners in onViewCreated write it and
     * getGroupView reads it.
     */
    private SparseArray<Boolean> mGroupPositionExpandList = new SparseArray<Boolean>();
    private ArrayList<LTEPhonePlan> mPlanList = new ArrayList<LTEPhonePlan>();
    private AbsListView.LayoutParams mBannerLayoutParams;
    /**
     * mGeneralParams is shared by every description TextView the adapter creates.
     */
    private LinearLayout.LayoutParams mBannerImageParams, mGeneralParams;
    /**
     * Set in onAttach, which runs before onCreate, so onCreate and the adapter can use it for
     * resources and new views.
     */
    private Activity mActivity;

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        mActivity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        mGeneralParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT );
        // Converts 5dp to pixels for the current density; for example at density 3.0 this gives 15
        // pixels of space below each description line.
        int marginPixel = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 5, 
                mActivity.getResources().getDisplayMetrics());
        mGeneralParams.bottomMargin = marginPixel;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.
     * LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.lte_plan_list, null );
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View,
     * android.os.Bundle)
     */
    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // determine the top banner size
        DisplayMetrics metric = mActivity.getResources().getDisplayMetrics();
        int screenWidth = metric.widthPixels;
        // Banner width is the screen width less the left and right margins; for example a
        // 1080-pixel screen with a 48-pixel margin gives 1080 - 2*48 = 984.
        int availableWidth = screenWidth
                - 2
                * mActivity.getResources().getDimensionPixelSize(
                        R.dimen.lte_4g_plan_layout_margin_left_right );

        // Must run before the adapter is created, because getGroupView reads the layout params
        // this sets.
        determinBannerSize( availableWidth );

        // Cleared first because onViewCreated runs again each time the view is recreated and
        // preparePlan appends; without the clear the groups would repeat.
        mPlanList.clear();
        preparePlan();

        mListView = (ExpandableListView) view.findViewById( R.id.listview );
        mAdapter = new LTEAdapter();
        mListView.setAdapter( mAdapter );
        // These listeners keep mGroupPositionExpandList in step with the list, so the next
        // getGroupView for that position shows the opened or closed image.
        mListView.setOnGroupCollapseListener( new ExpandableListView.OnGroupCollapseListener()
        {

            @Override
            public void onGroupCollapse( int groupPosition )
            {
                mGroupPositionExpandList.put( groupPosition, false );
            }
        } );
        mListView.setOnGroupExpandListener( new ExpandableListView.OnGroupExpandListener()
        {

            @Override
            public void onGroupExpand( int groupPosition )
            {
                mGroupPositionExpandList.put( groupPosition, true );
            }
        } );
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Measures one banner resource and scales it to the available width while keeping its aspect
     * ratio; every group banner is then given this single size.
     */
    private void determinBannerSize( int availableWidth )
    {
        // decide banner size
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource( mActivity.getResources(),
                R.drawable.ic_4g_phone_banner_1299_close, opts );
        int rawWidth = opts.outWidth;
        int rawHeight = opts.outHeight;

        float ratio = (float) availableWidth / rawWidth;
        int targetImageWidth = availableWidth;
        // Example: availableWidth 984 and a 492x200 bitmap give a ratio of 2.0 and an image of
        // 984x400; the int cast drops any fraction.
        int targetImageHeight = (int) ( ratio * rawHeight );
        mBannerImageParams = new LinearLayout.LayoutParams(
                targetImageWidth, targetImageHeight );
        // The row is taller than the image by the top-margin dimension, and since the image sits
        // at the top of the vertical layout, the extra pixels fall below it.
        mBannerLayoutParams = new AbsListView.LayoutParams(
                targetImageWidth,
                (int) ( targetImageHeight + mActivity.getResources().getDimensionPixelSize(
                        R.dimen.lte_4g_plan_item_margin_top ) ) );
    }

    /**
     * Appends nine plans to mPlanList, so the caller clears it first. One Builder is reused, which
     * works because each chain sets all seven fields again before build(). The SMS rate and
     * warning descriptions are the same for every plan.
     */
    public void preparePlan()
    {
        LTEPhonePlan.Builder builder = new LTEPhonePlan.Builder();
        mPlanList.add( builder
                .openResId( R.drawable.ic_4g_phone_banner_599_open )
                .closeResId( R.drawable.ic_4g_phone_banner_599_close )
                .setPreferentialDesc( R.string.plan_4g_phone_preferential_599 )
                .setVoicePlanDesc( R.string.plan_4g_phone_voice_599 )
                .setVideoCallPlanDesc( R.string.plan_4g_phone_video_call_599 )
                .setSmsRateDesc( R.string.plan_4g_sms_rate )
                .setWarningDesc( R.string.plan_4g_phone_warning ).build() );
        mPlanList
                .add( builder
                        .openResId( R.drawable.ic_4g_phone_banner_799_open )
                        .closeResId( R.drawable.ic_4g_phone_banner_799_close )
                        .setPreferentialDesc(
                                R.string.plan_4g_phone_preferential_799 )
                        .setVoicePlanDesc( R.string.plan_4g_phone_voice_799 )
                        .setVideoCallPlanDesc(
                                R.string.plan_4g_phone_video_call_799 )
                        .setSmsRateDesc( R.string.plan_4g_sms_rate )
                        .setWarningDesc( R.string.plan_4g_phone_warning )
                        .build() );
        mPlanList
                .add( builder
                        .openResId( R.drawable.ic_4g_phone_banner_999_open )
                        .closeResId( R.drawable.ic_4g_phone_banner_999_close )
                        .setPreferentialDesc(
                                R.string.plan_4g_phone_preferential_999 )
                        .setVoicePlanDesc( R.string.plan_4g_phone_voice_999 )
                        .setVideoCallPlanDesc(
                                R.string.plan_4g_phone_video_call_999 )
                        .setSmsRateDesc( R.string.plan_4g_sms_rate )
                        .setWarningDesc( R.string.plan_4g_phone_warning )
                        .build() );
        mPlanList
                .add( builder
                        .openResId( R.drawable.ic_4g_phone_banner_1199_open )
                        .closeResId( R.drawable.ic_4g_phone_banner_1199_close )
                        .setPreferentialDesc(
                                R.string.plan_4g_phone_preferential_1199 )
                        .setVoicePlanDesc( R.string.plan_4g_phone_voice_1199 )
                        .setVideoCallPlanDesc(
                                R.string.plan_4g_phone_video_call_1199 )
                        .setSmsRateDesc( R.string.plan_4g_sms_rate )
                        .setWarningDesc( R.string.plan_4g_phone_warning )
                        .build() );
        mPlanList
                .add( builder
                        .openResId( R.drawable.ic_4g_phone_banner_1299_open )
                        .closeResId( R.drawable.ic_4g_phone_banner_1299_close )
                        .setPreferentialDesc(
                                R.string.plan_4g_phone_preferential_1299 )
                        .setVoicePlanDesc( R.string.plan_4g_phone_voice_1299 )
                        .setVideoCallPlanDesc(
                                R.string.plan_4g_phone_video_call_1299 )
                        .setSmsRateDesc( R.string.plan_4g_sms_rate )
                        .setWarningDesc( R.string.plan_4g_phone_warning )
                        .build() );
        mPlanList
                .add( builder
                        .openResId( R.drawable.ic_4g_phone_banner_1399_open )
                        .closeResId( R.drawable.ic_4g_phone_banner_1399_close )
                        .setPreferentialDesc(
                                R.string.plan_4g_phone_preferential_1399 )
                        .setVoicePlanDesc( R.string.plan_4g_phone_voice_1399 )
                        .setVideoCallPlanDesc(
                                R.string.plan_4g_phone_video_call_1399 )
                        .setSmsRateDesc( R.string.plan_4g_sms_rate )
                        .setWarningDesc( R.string.plan_4g_phone_warning )
                        .build() );
        mPlanList
                .add( builder
                        .openResId( R.drawable.ic_4g_phone_banner_1599_open )
                        .closeResId( R.drawable.ic_4g_phone_banner_1599_close )
                        .setPreferentialDesc(
                                R.string.plan_4g_phone_preferential_1599 )
                        .setVoicePlanDesc( R.string.plan_4g_phone_voice_1599 )
                        .setVideoCallPlanDesc(
                                R.string.plan_4g_phone_video_call_1599 )
                        .setSmsRateDesc( R.string.plan_4g_sms_rate )
                        .setWarningDesc( R.string.plan_4g_phone_warning )
                        .build() );
        mPlanList
                .add( builder
                        .openResId( R.drawable.ic_4g_phone_banner_1899_open )
                        .closeResId( R.drawable.ic_4g_phone_banner_1899_close )
                        .setPreferentialDesc(
                                R.string.plan_4g_phone_preferential_1899 )
                        .setVoicePlanDesc( R.string.plan_4g_phone_voice_1899 )
                        .setVideoCallPlanDesc(
                                R.string.plan_4g_phone_video_call_1899 )
                        .setSmsRateDesc( R.string.plan_4g_sms_rate )
                        .setWarningDesc( R.string.plan_4g_phone_warning )
                        .build() );
        mPlanList
                .add( builder
                        .openResId( R.drawable.ic_4g_phone_banner_2599_open )
                        .closeResId( R.drawable.ic_4g_phone_banner_2599_close )
                        .setPreferentialDesc(
                                R.string.plan_4g_phone_preferential_2599 )
                        .setVoicePlanDesc( R.string.plan_4g_phone_voice_2599 )
                        .setVideoCallPlanDesc(
                                R.string.plan_4g_phone_video_call_2599 )
                        .setSmsRateDesc( R.string.plan_4g_sms_rate )
                        .setWarningDesc( R.string.plan_4g_phone_warning )
                        .build() );
    }
}
