/*
 * A vertical container that creates its own PullToRefreshListView. When the list is at its top,
 * dragging down pulls the slide view (the header) out above it; releasing once the header is
 * fully out switches to loading and calls the notifier's onPull once, releasing earlier puts it
 * back. refreshComplete hides the header and allows the next pull. The list's own scroll listener
 * is left to the caller.
 */
package com.brirevo.automobile.ui.main.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brirevo.automobile.ui.main.view.pulltorefresh.base.PullToRefreshView;

public class PullToRefreshLayout extends LinearLayout {
    private PullToRefreshListView mList;
    private View mSlideView;
    /**
     * Full height of the slide view; pulling it out this far arms the load.
     */
    private int mSlideHeight;
    private PullToRefreshNotifier mNotifier;
    private int mTouchSlop;
    private float mDownY;
    private boolean mLoading;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mList = new PullToRefreshListView(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPullToRefreshNotifier(PullToRefreshNotifier notifier) {
        mNotifier = notifier;
    }

    public void setSlideView(View slideView) {
        mSlideView = slideView;
        slideView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mSlideHeight = slideView.getMeasuredHeight();
        addView(slideView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public PullToRefreshListView getListView() {
        return mList;
    }

    public void refreshComplete() {
        mLoading = false;
        setSlide(0, PullToRefreshView.STATE_PULL);
    }

    private boolean isListAtTop() {
        return mList.getChildCount() == 0
                || (mList.getFirstVisiblePosition() == 0 && mList.getChildAt(0).getTop() >= mList.getPaddingTop());
    }

    private void setSlide(int height, int state) {
        ViewGroup.LayoutParams params = mSlideView.getLayoutParams();
        params.height = height;
        mSlideView.setLayoutParams(params);
        if (mSlideView instanceof PullToRefreshView) {
            ((PullToRefreshView) mSlideView).setState(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSlideView == null || mLoading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return ev.getY() - mDownY > mTouchSlop && isListAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSlideView == null || mLoading) {
            return false;
        }
        int height = Math.max(0, (int) ((ev.getY() - mDownY) / 2));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setSlide(height, height >= mSlideHeight ? PullToRefreshView.STATE_RELEASE : PullToRefreshView.STATE_PULL);
                break;
            case MotionEvent.ACTION_UP:
                if (height >= mSlideHeight) {
                    mLoading = true;
                    setSlide(mSlideHeight, PullToRefreshView.STATE_LOADING);
                    if (mNotifier != null) {
                        mNotifier.onPull();
                    }
                } else {
                    setSlide(0, PullToRefreshView.STATE_PULL);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setSlide(0, PullToRefreshView.STATE_PULL);
                break;
        }
        return true;
    }

    public interface PullToRefreshNotifier {
        void onPull();
    }
}
