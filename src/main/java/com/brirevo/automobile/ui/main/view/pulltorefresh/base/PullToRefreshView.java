/*
 * The header shown above a PullToRefreshLayout's list while it is pulled down: a spinner and a
 * text that follow the pull states (pull, release, loading).
 */
package com.brirevo.automobile.ui.main.view.pulltorefresh.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PullToRefreshView extends LinearLayout {
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_LOADING = 2;

    private ProgressBar mProgressBar;
    private TextView mTextView;

    public PullToRefreshView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (50 * density));
        mProgressBar = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams((int) (20 * density), (int) (20 * density));
        progressParams.rightMargin = (int) (8 * density);
        addView(mProgressBar, progressParams);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(0xff999999);
        addView(mTextView);
        setState(STATE_PULL);
    }

    /**
     * Only one header style exists, so every style gives this view.
     */
    public View getSlideView(int style) {
        return this;
    }

    public void setState(int state) {
        mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mTextView.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_RELEASE ? "松开加载更多" : "下拉加载更多");
    }
}
