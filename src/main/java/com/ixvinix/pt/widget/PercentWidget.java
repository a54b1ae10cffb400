/*
 * Shows an animated gauge: a PercentView fills the layout above a 10dp bottom margin, and a
 * stretched image is drawn over it as a mask. play sets the starting colors, starts the level at 1
 * and posts mRunnable. The runnable lowers the level by 0.01 every 20 ms until it reaches the
 * configured stop value. When mNeedToChangeColor is set and the level is at or above the trigger
 * value, the runnable also steps two 700 ms ARGB animators by hand to blend both colors. Detaching
 * from the window stops the reposting, and colors and percent are kept through saved instance
 * state.
 */
package com.ixvinix.pt.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.ixvinix.pt.customerservice.R;

public class PercentWidget extends RelativeLayout {

    private PercentView mPercentView;

    private float mTargetPercent;
    /**
     * Level currently shown. It starts full at 1 and counts down toward mTargetPercent.
     */
    private float mCurrentFloat = 1;

    private float mTriggerChangeGap;
    private int mTriggeredChangeBackgroundColor;
    private int mTriggeredChangeForegroundColor;

    private boolean mNeedToChangeColor;

    private ValueAnimator mForegroundAnimator;
    private ValueAnimator mBackgroundAnimator;
    
    private boolean mIsFinishing;

    /**
     * Wall-clock time of the previous color tick, which stays 0 until the first one. Together with
     * mAnimationTimeElapse it drives the color animators, and neither value is cleared by play or
     * reset.
     */
    private long mPrevAnimationTime;
    
    private long mAnimationTimeElapse;

    private Runnable mRunnable = new Runnable() {
        
        @Override
        public void run() {
            // Clamping on overshoot is needed because repeatedly subtracting 0.01 as a float
            // rarely lands exactly on the target. Once the level is clamped, the check below fails
            // and the loop ends.
            if (mCurrentFloat <= mTargetPercent) {
                mCurrentFloat = mTargetPercent;
            }

            setPercent(mCurrentFloat);

            if (mNeedToChangeColor) {

                if (mCurrentFloat >= mTriggerChangeGap) {

                    long currentTime = System.currentTimeMillis();

                    // Trace at 20 ms ticks: the first tick sets play time 0. The second sets 0,
                    // and the elapsed total becomes 20. The third sets 20, and the total becomes
                    // 40. Play time therefore trails wall time by one tick.
                    if (mPrevAnimationTime == 0) {
                        mForegroundAnimator.setCurrentPlayTime(0L);
                        mBackgroundAnimator.setCurrentPlayTime(0L);
                    } else {
                        long timeElapse = (currentTime - mPrevAnimationTime);
                        System.out.println("count " + mAnimationTimeElapse );
                        mForegroundAnimator.setCurrentPlayTime(mAnimationTimeElapse);
                        mBackgroundAnimator.setCurrentPlayTime(mAnimationTimeElapse);
                        mAnimationTimeElapse += timeElapse;
                    }

                    mPrevAnimationTime = currentTime;
                }
            }

            // Example: going from 1 to a target of 0.4 takes about 60 steps, roughly 1.2 s at 20
            // ms each plus scheduling delay.
            if (mCurrentFloat > mTargetPercent) {
                if(isFinishing() == false){
                    mCurrentFloat = mCurrentFloat - 0.01f;
                    PercentWidget.this.postDelayed(this, 20); 
                }               
            }          
        }
    };

    public PercentWidget(Context context) {
        super(context);
        init();
    }

    public PercentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public PercentWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            int foregoundColor = bundle.getInt("foregound_color");
            int backgoundColor = bundle.getInt("backgound_color");
            float percent = bundle.getFloat("percent");

            mPercentView.setBackgroundColor(backgoundColor);
            mPercentView.setForegroundColor(foregoundColor);
            mPercentView.setPercent(percent);
            state = bundle.getParcelable("instanceState");
        }

        super.onRestoreInstanceState(state);

    }

    @Override
    protected Parcelable onSaveInstanceState() {

        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("foregound_color", mPercentView.getForegroundColor());
        bundle.putInt("backgound_color", mPercentView.getBackgroundColor());
        bundle.putFloat("percent", mPercentView.getPercent());
        return bundle;
    }

    private void init() {

        mPercentView = new PercentView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Converts 10dp to pixels for this display. The margin leaves a bottom strip that the
        // gauge view does not cover, while the mask still fills the whole layout.
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        layoutParams.setMargins(0, 0, 0, (int) gap);

        addView(mPercentView, layoutParams);

        // Added after the gauge view, so it is drawn on top of it.
        ImageView mask = new ImageView(getContext());
        mask.setScaleType(ImageView.ScaleType.FIT_XY);
        mask.setImageResource(R.drawable.percent_circle_widget_bg8);

        RelativeLayout.LayoutParams maskLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(mask, maskLayoutParams);
    }

    /**
     * mPercentView is null until init has run, so calls made before then are ignored.
     */
    public void setPercent(float percent) {
        if (mPercentView != null) {
            this.mPercentView.setPercent(percent);
        }
    }
    
    /**
     * The color goes to the gauge view rather than to this layout's own background.
     */
    @Override
    public void setBackgroundColor(int color) {
        if(mPercentView != null){
            this.mPercentView.setBackgroundColor(color);
        }
        
    }
    
    public void setBackgroundColor(String colorCode) {
        if(mPercentView != null){
            this.mPercentView.setBackgroundColor(Color.parseColor(colorCode));
        }
        
    }

    public void setForegroundColor(int color) {
        if(mPercentView != null){
            this.mPercentView.setForegroundColor(color);
        }        
    }
    
    public void setForegroundColor(String colorCode) {
        if(mPercentView != null){
            this.mPercentView.setForegroundColor(Color.parseColor(colorCode));
        }        
    }

    /**
     * Restarts the gauge at full and begins the countdown. The animators are built but never
     * started here, because the runnable sets their play time directly.
     */
    public void play(final PercentWidgetConfig config) {
        reset();
        
        setBackgroundColor(config.initBackgroundColor);
        setForegroundColor(config.initForegroundColor);

        mTargetPercent = config.stopCondition;
        mTriggerChangeGap = config.triggerColorChangeGap;
        mTriggeredChangeBackgroundColor = config.triggeredBackgroundColor;
        mTriggeredChangeForegroundColor = config.triggeredForegroundColor;

        setPercent(1);
        
        mNeedToChangeColor = false;

        // ArgbEvaluator blends the packed colors channel by channel, and the listener pushes each
        // blended value to the gauge.
        mForegroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                config.initForegroundColor, mTriggeredChangeForegroundColor);

        mForegroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();         
                System.out.println("value " + value);
                setForegroundColor(value.intValue());
            }
        });
        mForegroundAnimator.setDuration(700);

        mBackgroundAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                config.initBackgroundColor, mTriggeredChangeBackgroundColor);
        mBackgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();         
                System.out.println("value " + value);
                setBackgroundColor(value.intValue());
            }
        });
        mBackgroundAnimator.setDuration(700);

        // The first tick runs later from the view's message queue, not synchronously inside play.
        this.post(mRunnable);
    }
    
    /**
     * Returns the gauge to full without stopping a countdown that is already running; that
     * countdown continues down from 1 on its next tick.
     */
    public void reset(){
        mCurrentFloat = 1;
        setPercent(mCurrentFloat);
    }
            
    private boolean isFinishing(){
        return mIsFinishing;
    }

    /**
     * Detaching stops further reposts; attaching again clears the flag, so a later play runs.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsFinishing = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsFinishing = true;
    }
}
