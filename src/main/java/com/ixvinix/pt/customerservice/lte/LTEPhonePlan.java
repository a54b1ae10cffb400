/*
 * Holds one phone plan as image resource ids for a collapsible header and five title/description
 * string resource pairs, assembled through a fluent Builder. The Builder only stores ids, and
 * build() passes them to the constructor, which creates the Group and the Child rows in a fixed
 * order. A list adapter reads getGroup() for the header images and getChilds() for the rows
 * beneath it.
 */
package com.ixvinix.pt.customerservice.lte;

import com.ixvinix.pt.customerservice.R;

import java.util.ArrayList;
import java.util.List;

public class LTEPhonePlan
{

    public class Group
    {
        int mOpenResId, mCloseResId;

        Group( int opend, int close )
        {
            mOpenResId = opend;
            mCloseResId = close;
        }

        public int getOpenedResId()
        {
            return mOpenResId;
        }

        public int getCloseResId()
        {
            return mCloseResId;
        }
    }

    public class Child
    {
        int mDescResId, mTitleResId;

        Child( int titleResId, int desc )
        {
            mDescResId = desc;
            mTitleResId = titleResId;
        }

        public int getDesc()
        {
            return mDescResId;
        }

        public int getTitle()
        {
            return mTitleResId;
        }
    }

    private Group mGroup;
    private ArrayList<Child> mChilds;

    /**
     * Rows are added in display order: monthly preference, voice, video call, SMS rate, then
     * warning. Each pairs a fixed title string id with the caller's description id, so callers
     * that render the list rely on this order.
     */
    public LTEPhonePlan(int openResId, int closeResId, int prefId,
            int voicePlanId, int videoCallPlanId, int smsRateId, int warningId)
    {
        mChilds = new ArrayList<LTEPhonePlan.Child>( 3 );
        mGroup = new Group( openResId, closeResId );
        mChilds.add( new Child( R.string.plan_4g_phone_title_month_preferential, prefId ) );
        mChilds.add( new Child( R.string.plan_4g_phone_title_voice, voicePlanId ) );
        mChilds.add( new Child( R.string.plan_4g_phone_title_video_call, videoCallPlanId ) );
        mChilds.add( new Child( R.string.plan_4g_phone_title_sms_rate, smsRateId ) );
        mChilds.add( new Child( R.string.plan_4g_phone_title_warning, warningId ) );
    }

    public Group getGroup()
    {
        return mGroup;
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this plan.
     */
    public List<Child> getChilds()
    {
        return mChilds;
    }

    public static class Builder
    {
        /**
         * Fields start at 0 and build() never resets them, so a reused Builder carries over any
         * value not set again; set all seven before each build().
         */
        private int mOpenRes, mCloseRes, mPrefDesc, mVoiceDesc, mVideoDesc,
                mSmsRateDesc, mWarningDesc;

        public Builder()
        {

        }

        public Builder openResId( int resId )
        {
            mOpenRes = resId;

            return this;
        }

        public Builder closeResId( int resId )
        {
            mCloseRes = resId;

            return this;
        }

        public Builder setPreferentialDesc( int resId )
        {
            mPrefDesc = resId;

            return this;
        }

        public Builder setVoicePlanDesc( int resId )
        {
            mVoiceDesc = resId;

            return this;
        }

        public Builder setVideoCallPlanDesc( int resId )
        {
            mVideoDesc = resId;

            return this;
        }

        public Builder setSmsRateDesc( int resId )
        {
            mSmsRateDesc = resId;

            return this;
        }

        public Builder setWarningDesc( int resId )
        {
            mWarningDesc = resId;

            return this;
        }

        public LTEPhonePlan build()
        {
            return new LTEPhonePlan( mOpenRes, mCloseRes, mPrefDesc, mVoiceDesc,
                    mVideoDesc, mSmsRateDesc, mWarningDesc );
        }
    }
}
