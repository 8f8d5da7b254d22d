/*
 * A ViewPager whose swiping can be turned off. While isCanSlip is false, which is the default,
 * touches are neither intercepted nor handled, so they reach child views and dragging does not
 * change pages.
 */
package com.synolix.student.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UnSlipViewPager extends ViewPager {
    private boolean isCanSlip = false;

    public UnSlipViewPager(Context context) {
        super(context);
    }

    public UnSlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCanSlip() {
        return isCanSlip;
    }

    public void setIsCanSlip(boolean isCanSlip) {
        this.isCanSlip = isCanSlip;
    }

    /**
     * 如果返回true,表示拦截该事件，就不会将该事件传递给子view。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The pager takes drags from its children only when swiping is enabled.
        if (isCanSlip) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCanSlip) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
