/*
 * A SwipeRefreshLayout around a list (the first RecyclerView inside it, directly or in a wrapper):
 * pulling down calls onRefresh, scrolling to the list's end calls onLoadMore once, until
 * setLoadMore(false) ends that load.
 */
package ry.com.hxf_core.commonUtils.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * mLoadingMore lets only one load-more run at a time. It is set when onLoadMore is called. It is
 * cleared by setLoadMore(false), setLoadingMoreEnabled, a pull refresh, or any upward scroll.
 */
public class CommonSwipeRefreshLayout extends SwipeRefreshLayout {
    private RecyclerView mRecyclerView;
    private LoadingListener mLoadingListener;
    private boolean mLoadingMoreEnabled = true;
    private boolean mLoadingMore;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public CommonSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CommonSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After inflation the children exist, so the search can find the list. setLoadingListener
        // calls findList again for layouts built in code.
        findList();
    }

    private void findList() {
        // Only the first list found gets a scroll listener; later calls add no second one.
        if (mRecyclerView != null) {
            return;
        }
        mRecyclerView = findRecyclerView(this);
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0) {
                    // Scrolling back up lets a load that never came back be asked again.
                    mLoadingMore = false;
                } else if (dy > 0) {
                    // Only a downward scroll can reach the end, so only dy>0 checks for it.
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Checking on idle also covers a scroll that stops already at the end.
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * Searches depth-first in child order. A RecyclerView is returned as soon as it is met, so
     * lists nested inside it are never reached.
     */
    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void checkLoadMore() {
        // No load-more starts without a listener, while disabled, while one is already running, or
        // during a pull refresh.
        if (mLoadingListener == null || !mLoadingMoreEnabled || mLoadingMore || isRefreshing()) {
            return;
        }
        // canScrollVertically(1) is false when nothing is left below, which includes a list
        // shorter than its view. mRecyclerView is non-null here because the scroll listener exists
        // only once the list has been found.
        if (!mRecyclerView.canScrollVertically(1)) {
            mLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean canChildScrollUp() {
        // The pull gesture starts only when the visible list is at its top. For a hidden list, or
        // when no list was found, the default check applies.
        if (mRecyclerView != null && mRecyclerView.getVisibility() == VISIBLE) {
            return mRecyclerView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        // Resetting the flag when toggling drops any load-more still marked as running.
        mLoadingMore = false;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
        findList();
        // This replaces any OnRefreshListener set earlier. A refresh clears mLoadingMore, so any
        // pending load-more is treated as ended.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLoadingMore = false;
                mLoadingListener.onRefresh();
            }
        });
    }

    /**
     * Ends a load-more; passing true marks one as running.
     */
    public void setLoadMore(boolean loadMore) {
        mLoadingMore = loadMore;
    }
}
