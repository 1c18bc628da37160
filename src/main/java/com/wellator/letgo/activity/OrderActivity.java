/*
 * Shows the user's orders in two tabs, bought and sold; each is an OrderFragment created with true
 * or false. onCreate colours the tab strip, hands the titles and fragments to TabPagerView.setup,
 * then selects the tab named in the intent.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.fragment.OrderFragment;
import com.wellator.letgo.view.TabPagerView;

public class OrderActivity extends BaseActivity {
    public static final String KEY_TAB = "key_tab";
    public static final int TAB_ORDER_BUY = 0;
    public static final int TAB_ORDER_SELL = 1;

    /**
     * No tab extra is set, so onCreate falls back to TAB_ORDER_BUY.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OrderActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, int tab) {
        Intent starter = new Intent(context, OrderActivity.class);
        starter.putExtra(KEY_TAB, tab);
        // also opened from a push, outside any activity
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        final TabPagerView tabPagerView = (TabPagerView)findViewById(R.id.tab_pager_view);
        tabPagerView.getTabLayout().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tabPagerView.getTabLayout().setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        tabPagerView.getTabLayout().setTabTextColors(getResources().getColor(android.R.color.white), getResources().getColor(android.R.color.white));
        tabPagerView.setup(this, new String[]{ getString(R.string.activity_order_tab_title1), getString(R.string.activity_order_tab_title2) }, new Fragment[] {
                OrderFragment.newInstance(true), OrderFragment.newInstance(false)
        });
        // The index follows the fragment order passed to setup: TAB_ORDER_BUY (0) is the first
        // fragment and TAB_ORDER_SELL (1) the second. Callers pass one of these two, since
        // getTabAt has only those tabs to return.
        int index = getIntent().getIntExtra(KEY_TAB, TAB_ORDER_BUY);
        tabPagerView.getTabLayout().getTabAt(index).select();
    }

    public void finishActivity(View view) {
        finish();
    }
}
