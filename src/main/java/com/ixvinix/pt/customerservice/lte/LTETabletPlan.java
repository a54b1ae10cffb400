/*
 * Holds resource ids for one tablet-plan entry: a group with an open id and a close id, plus
 * children that each pair a title string id with a description id. The constructor fixes the child
 * titles in the order voice, video call, SMS rate and warning, and only the descriptions come from
 * the caller. Builder collects the six ids through chained setters and passes them to the
 * constructor in that order.
 */
package com.ixvinix.pt.customerservice.lte;

import com.ixvinix.pt.customerservice.R;

import java.util.ArrayList;
import java.util.List;

public class LTETabletPlan {

    private Group mGroup;
    private ArrayList<Child> mChilds = new ArrayList<Child>(3);

    public LTETabletPlan(int open, int close, int voiceDesc, int videoDesc, int smsRateDesc, int warningDesc) {
        mGroup = new Group(open, close);
        mChilds.add(new Child(R.string.plan_4g_tablet_title_voice, voiceDesc));
        mChilds.add(new Child(R.string.plan_4g_tablet_title_video_call, videoDesc));
        mChilds.add(new Child(R.string.plan_4g_tablet_title_sms_rate, smsRateDesc));
        mChilds.add(new Child(R.string.plan_4g_tablet_title_warning, warningDesc));
    }

    public Group getGroup() {
        return mGroup;
    }

    /**
     * Returns the internal list itself rather than a copy, so a caller that modifies it changes
     * this plan.
     */
    public List<Child> getChilds() {
        return mChilds;
    }

    public static class Builder {
        private int mOpenRes;
        private int mCloseRes;
        private int mVoiceDesc;
        private int mVideoDesc;
        private int mSmsRateDesc;
        private int mWarningDesc;

        public Builder openResId(int openResId) {
            this.mOpenRes = openResId;
            return this;
        }

        public Builder closeResId(int closeResId) {
            this.mCloseRes = closeResId;
            return this;
        }

        public Builder setVoicePlanDesc(int desc) {
            this.mVoiceDesc = desc;
            return this;
        }

        public Builder setVideoCallPlanDesc(int desc) {
            this.mVideoDesc = desc;
            return this;
        }

        public Builder setSmsRateDesc(int desc) {
            this.mSmsRateDesc = desc;
            return this;
        }

        public Builder setWarningDesc(int desc) {
            this.mWarningDesc = desc;
            return this;
        }

        /**
         * Any setter that was not called leaves its id at 0, and that 0 is passed through
         * unchanged.
         */
        public LTETabletPlan build() {
            return new LTETabletPlan(mOpenRes, mCloseRes, mVoiceDesc, mVideoDesc, mSmsRateDesc, mWarningDesc);
        }
    }

    /**
     * As a non-static inner class, a Child can only exist with an enclosing LTETabletPlan, and its
     * package-private constructor limits creation to this package.
     */
    public class Child {
        int mDescResId;
        int mTitleResId;

        /**
         * Takes the title first and the description second, the reverse of the field order.
         */
        Child(int titleResId, int descResId) {
            mDescResId = descResId;
            mTitleResId = titleResId;
        }

        public int getDesc() {
            return mDescResId;
        }

        public int getTitle() {
            return mTitleResId;
        }
    }

    /**
     * Non-static like Child; it keeps the two group-level ids passed in as open and close and
     * returns them unchanged.
     */
    public class Group {
        int mOpenResId;
        int mCloseResId;

        Group(int openResId, int closeResId) {
            mOpenResId = openResId;
            mCloseResId = closeResId;
        }

        public int getOpenedResId() {
            return mOpenResId;
        }

        public int getCloseResId() {
            return mCloseResId;
        }
    }

}
