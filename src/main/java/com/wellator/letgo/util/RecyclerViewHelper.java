/*
 * Wires a RecyclerView to its layout manager and adapter and adds pull-to-refresh, load-more at
 * the end of the list, and an empty-state view. A Builder collects the parts, and the constructor
 * attaches every listener. A pull on the SwipeRefreshLayout calls refresh(), and a scroll that
 * stops on the last item calls loadMore(); both hand the adapter to the caller's listener. They
 * share one mIsRefreshing flag, so once either starts, further requests are ignored until the
 * caller reports completion through loadComplete().
 */
package com.wellator.letgo.util;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class RecyclerViewHelper<A extends RecyclerView.Adapter> {
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mEmptyView;
    private A mAdapter;

    private OnRefreshListener<A> mRefreshListener;
    private OnLoadMoreListener<A> mLoadMoreListener;

    /**
     * Set synchronously by refresh() and loadMore(); cleared only inside the runnable posted by
     * loadComplete().
     */
    private boolean mIsRefreshing = false;

    /**
     * Only onChanged is overridden, so the empty view is re-evaluated after notifyDataSetChanged
     * but not after the item-range notifications.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            toggleEmptyView();
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener
            = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        // True when the latest scroll step moved right or down. When scrolling stops after a step
        // up or left, no load is triggered.
        private boolean needRefresh = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (mLayoutManager != null && needRefresh && newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mLayoutManager instanceof LinearLayoutManager) {
                    int lastVisible = ((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition();
                    // Example: with 20 items, load more fires when position 19 is fully on screen
                    // as scrolling stops.
                    if (lastVisible == mLayoutManager.getItemCount() - 1) {
                        loadMore();
                    }
                } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                    // Passing null lets the manager allocate one slot per span. More than one span
                    // can match, but the flag set by the first loadMore() call turns the later
                    // calls into no-ops.
                    int[] into = ((StaggeredGridLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPositions(null);
                    for (int lastVisible : into) {
                        if (lastVisible == mLayoutManager.getItemCount() - 1) {
                            loadMore();
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            needRefresh = dx > 0 || dy > 0;
        }
    };

    public static class Builder<A extends RecyclerView.Adapter> {
        private RecyclerView mRecyclerView = null;
        private RecyclerView.LayoutManager mLayoutManager = null;
        private SwipeRefreshLayout mSwipeRefreshLayout = null;
        private View mEmptyView = null;
        private A mAdapter = null;

        private OnRefreshListener<A> mOnRefreshListener = null;
        private OnLoadMoreListener<A> mOnLoadMoreListener = null;

        public Builder(RecyclerView v) {
            mRecyclerView = v;
        }

        public Builder<A> setLayoutManager(RecyclerView.LayoutManager manager) {
            mLayoutManager = manager;
            return this;
        }

        public Builder<A> setAdapter(A adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder<A> setSwipeRefreshLayout(SwipeRefreshLayout v) {
            mSwipeRefreshLayout = v;
            return this;
        }

        public Builder<A> setEmptyView(View v) {
            mEmptyView = v;
            return this;
        }

        public Builder<A> setRefreshListener(OnRefreshListener<A> listener) {
            mOnRefreshListener = listener;
            return this;
        }

        public Builder<A> setLoadMoreListener(OnLoadMoreListener<A> listener) {
            mOnLoadMoreListener = listener;
            return this;
        }

        public RecyclerViewHelper<A> build() {
            checkParams();
            return new RecyclerViewHelper<>(mRecyclerView, mLayoutManager, mSwipeRefreshLayout, mEmptyView, mAdapter, mOnRefreshListener, mOnLoadMoreListener);
        }

        private void checkParams() {
            // The SwipeRefreshLayout, empty view and both listeners are optional; the other three
            // parts are required.
            if (mRecyclerView == null || mAdapter == null || mLayoutManager == null) {
                throw new IllegalStateException("RecyclerHelper must have RecyclerView and LayoutManager and Adapter");
            }
        }
    }

    private RecyclerViewHelper(RecyclerView recyclerView,
                               RecyclerView.LayoutManager layoutManager,
                               SwipeRefreshLayout swipeRefreshLayout,
                               View emptyView, A adapter,
                               OnRefreshListener<A> onRefreshListener,
                               OnLoadMoreListener<A> onLoadMoreListener) {
        mRecyclerView = recyclerView;
        mLayoutManager = layoutManager;
        mSwipeRefreshLayout = swipeRefreshLayout;
        mEmptyView = emptyView;
        mAdapter = adapter;
        mRefreshListener = onRefreshListener;
        mLoadMoreListener = onLoadMoreListener;

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        }
        // setOnScrollListener holds a single listener, so one set elsewhere through the same
        // method is replaced.
        mRecyclerView.setOnScrollListener(mOnScrollListener);

        // The observer is registered only when an empty view exists. The immediate toggle matches
        // the view to the adapter's starting contents.
        if (mEmptyView != null) {
            mAdapter.registerAdapterDataObserver(mObserver);
            toggleEmptyView();
        }
    }

    public void refresh(){
        // Needs both a refresh listener and a SwipeRefreshLayout, otherwise the call does nothing.
        // Posting runs the spinner and the listener later from the layout's message queue, after
        // the current call returns.
        if (mRefreshListener != null && mSwipeRefreshLayout!=null && !mIsRefreshing) {
            mIsRefreshing = true;
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    mRefreshListener.onRefresh(mAdapter);
                }
            });
        }
    }

    public void loadMore() {
        // Same rules as refresh(): without a SwipeRefreshLayout, load more never starts, even when
        // a listener is set.
        if (mLoadMoreListener != null && mSwipeRefreshLayout!=null && !mIsRefreshing) {
            mIsRefreshing = true;
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    mLoadMoreListener.onLoadMore(mAdapter);
                }
            });
        }
    }

    /**
     * The listener's owner must call this once data has arrived, or refresh and load more both
     * stay blocked. It assumes a SwipeRefreshLayout was supplied.
     */
    public void loadComplete() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
                mIsRefreshing = false;
            }
        });
    }

    private void toggleEmptyView() {
        // Shows the empty view for zero items and removes it from layout otherwise.
        if (mAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public interface OnRefreshListener<A extends RecyclerView.Adapter> {
        void onRefresh(A adapter);
    }

    public interface OnLoadMoreListener<A extends RecyclerView.Adapter> {
        void onLoadMore(A adapter);
    }

}
