/*
 * A ViewPager over the given image views that moves on one page per interval by means of a
 * Runnable that reposts itself; setup starts it and detaching from the window stops it.
 */
package com.wellator.letgo.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Pages through photos, turning to the next one every interval.
 */
public class AutoPagerView extends ViewPager {
    private int interval;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps to the first page, so with 3 pages page 2 goes to 0; with fewer than 2
                // pages it only reschedules.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, interval);
        }
    };

    public AutoPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(final SimpleDraweeView[] views, int intervalMs) {
        interval = intervalMs;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so identity matches it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views[position]);
                return views[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Drops any pending tick first so that a second setup call doesn't run two loops.
        removeCallbacks(next);
        postDelayed(next, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
