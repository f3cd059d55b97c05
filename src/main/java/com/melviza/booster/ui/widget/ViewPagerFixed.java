/*
 * Provides a ViewPager whose touch interception catches the IllegalArgumentException that the
 * parent can throw, logs it, and declines to intercept.
 */
package com.melviza.booster.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {// 父类抛出的 IllegalArgumentException 在此忽略
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Returning false lets the event go on to the child views.
        return false;
    }
}
