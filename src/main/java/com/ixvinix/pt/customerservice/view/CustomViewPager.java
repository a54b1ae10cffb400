/*
 * A ViewPager whose drag paging can be switched off: while the flag is true both touch hooks
 * return false, so the pager neither intercepts nor consumes touches and its children still
 * receive them.
 */
package com.ixvinix.pt.customerservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private Boolean swipeDisabled = false;

    public CustomViewPager( Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    /**
     * Pass a non-null value, since both touch hooks unbox it.
     */
    public void setSwipeDisabled(Boolean swipeDisabled) {
        this.swipeDisabled = swipeDisabled;
    }
    @Override
    public boolean onInterceptTouchEvent(   MotionEvent ev) {
        return !swipeDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(  MotionEvent ev) {
        return !swipeDisabled && super.onTouchEvent(ev);
    }
}
