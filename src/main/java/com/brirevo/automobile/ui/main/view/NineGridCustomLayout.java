/*
 * Shows a post's pictures in a grid: one picture in a large cell, four in two by two, any other
 * count in three columns. Unless setIsShowAll(true), at most nine are shown. A tap on picture i
 * reports i, its url and the whole list to the OnClickListener set at that time.
 */
package com.brirevo.automobile.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class NineGridCustomLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;

    private int mGap;
    private boolean mIsShowAll;
    private OnClickListener mListener;

    public NineGridCustomLayout(Context context) {
        this(context, null);
    }

    public NineGridCustomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridCustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setUrlList(final List<String> urlList) {
        removeAllViews();
        int count = mIsShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickImage(index, urlList.get(index), urlList);
                    }
                }
            });
            addView(imageView);
            ImageUtils.getPic(urlList.get(i), imageView, getContext());
        }
    }

    private int getColumns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    private int getCellSize(int width) {
        int cell = (width - getPaddingLeft() - getPaddingRight() - 2 * mGap) / 3;
        // A single picture takes the room of two cells.
        return getChildCount() == 1 ? cell * 2 + mGap : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = getCellSize(width);
        int columns = getColumns();
        int rows = (count + columns - 1) / columns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getCellSize(r - l);
        int columns = getColumns();
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + mGap);
            int top = getPaddingTop() + (i / columns) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnClickListener {
        void onClickImage(int index, String url, List<String> urlList);
    }
}
