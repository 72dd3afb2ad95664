package com.calrovex.bookgangapurchase.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page change animation (setCurrentItem(i, true) and settling after a swipe)
 * always lasts SCROLL_DURATION ms. ViewPager has no setter for this, so its private mScroller is
 * replaced through reflection with a Scroller that ignores the duration it is given.
 */
public class ViewPagerCustomDuration_Java extends ViewPager {

    // Shorter than the home slider's 2000 ms auto-advance, so one slide finishes before the next.
    private static final int SCROLL_DURATION = 1000;

    public ViewPagerCustomDuration_Java(Context context) {
        super(context);
        setFixedDurationScroller();
    }

    public ViewPagerCustomDuration_Java(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFixedDurationScroller();
    }

    private void setFixedDurationScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // Keeps ViewPager's own interpolator, so only the duration changes.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new FixedDurationScroller(getContext(), (Interpolator) interpolator.get(null)));
        } catch (Exception e) {
            // The pager keeps its default Scroller and still works, with the default duration.
            e.printStackTrace();
        }
    }

    private static class FixedDurationScroller extends Scroller {

        FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
