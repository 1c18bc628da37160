/*
 * Stacks a fixed, full-width TabLayout above a ViewPager of fragments. setup fills the pager from
 * matching arrays of titles and fragments and links the tabs to it, so each tab shows a page title
 * and selects that page.
 */
package com.wellator.letgo.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tabs over a pager of fragments.
 */
public class TabPagerView extends LinearLayout {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public TabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        // FragmentPagerAdapter adds its fragments to the pager by the pager's id, so the pager
        // needs one.
        viewPager.setId(View.generateViewId());
        // A height of 0 with weight 1 lets the pager take all the height below the tabs.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setup(AppCompatActivity activity, final String[] titles, final Fragment[] fragments) {
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // titles must be at least as long as fragments, since titles is read at each
                // fragment's position.
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
