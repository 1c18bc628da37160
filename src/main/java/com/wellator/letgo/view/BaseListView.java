/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, with an error text over it. The listener reports
 * the list size and does the loading. loading and sizeBeforeLoad block a second request while one
 * runs, and they stop further load-more calls once a load adds nothing. The caller must call
 * loadingFinish when a refresh or load ends, or no later load-more will fire.
 */
package com.wellator.letgo.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A pull-to-refresh list: it asks its listener to refresh, and to load more once the last item
 * shows, as long as the last load made the list grow.
 */
public class BaseListView extends FrameLayout {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView errorText;
    private Listener listener;
    private boolean loading = false;
    /**
     * The list size when the last load-more started; it is -1 after a refresh, so any size counts
     * as growth.
     */
    private int sizeBeforeLoad = -1;

    public interface Listener {
        int listSize();

        void refresh();

        void loadMore();
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView);
        addView(refreshLayout);
        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        errorText.setVisibility(GONE);
        addView(errorText);
    }

    public void setup(Listener listener, final LinearLayoutManager layoutManager, RecyclerView.Adapter adapter) {
        this.listener = listener;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyToRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int size = BaseListView.this.listener.listSize();
                // Fires only when scrolling down with no load running and the last item visible. A
                // list of 20 that stayed at 20 after a load equals sizeBeforeLoad, so loading
                // stops until the next refresh.
                if (!loading && size > sizeBeforeLoad && dy > 0
                        && layoutManager.findLastVisibleItemPosition() >= size - 1) {
                    loading = true;
                    sizeBeforeLoad = size;
                    BaseListView.this.listener.loadMore();
                }
            }
        });
    }

    public void notifyToRefresh() {
        loading = true;
        sizeBeforeLoad = -1;
        refreshLayout.setRefreshing(true);
        // setup must have run first, since the listener is set there.
        listener.refresh();
    }

    public void loadingFinish() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Shows the message over the list; null hides it.
     */
    public void setErrorMessage(String message) {
        errorText.setText(message);
        errorText.setVisibility(message == null ? GONE : VISIBLE);
    }
}
