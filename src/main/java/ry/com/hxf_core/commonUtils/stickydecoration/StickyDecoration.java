/*
 * Draws a text header above the first item of each group (a position whose group name differs
 * from the previous one's), and keeps the current group's header stuck at the top of the list,
 * pushed up by the next group's header.
 */
package ry.com.hxf_core.commonUtils.stickydecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ry.com.hxf_core.commonUtils.stickydecoration.listener.GroupListener;

/**
 * Group names come from GroupListener by adapter position. A null name means that item gets no
 * header and reserves no gap.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    private GroupListener mGroupListener;
    /**
     * These defaults are raw pixels: an 80px header band, a 10px left text margin, and 40px text
     * set in the constructor.
     */
    private int mGroupHeight = 80;
    private int mTextSideMargin = 10;
    private Paint mGroupPaint = new Paint();
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The constructor is private, so instances come only from Builder.init(...).build().
     */
    private StickyDecoration(GroupListener groupListener) {
        mGroupListener = groupListener;
        mGroupPaint.setColor(0xFFF3F3F3);
        mTextPaint.setColor(0xFF8C8C8C);
        mTextPaint.setTextSize(40);
    }

    private String getGroupName(int position) {
        return mGroupListener.getGroupName(position);
    }

    /**
     * Position 0 always starts a group. A later position starts one when its non-null name differs
     * from the previous name. For example, names A, A, B start groups at 0 and 2.
     */
    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        String name = getGroupName(position);
        return name != null && !name.equals(getGroupName(position - 1));
    }

    /**
     * With no adapter, or at the adapter's last item, the position counts as the end of its group,
     * so the final group's header can still be pushed.
     */
    private boolean isLastInGroup(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || position + 1 >= adapter.getItemCount()) {
            return true;
        }
        String name = getGroupName(position);
        return name != null && !name.equals(getGroupName(position + 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Reserves a band of mGroupHeight above each group's first item; the header is drawn into
        // that band.
        if (position != RecyclerView.NO_POSITION && getGroupName(position) != null && isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = getGroupName(position);
            if (name == null) {
                continue;
            }
            int bottom;
            if (i == 0) {
                // For the top visible child, the header sticks to the top padding. The max keeps
                // it down in the child's own band while that band is still lower.
                bottom = Math.max(top + mGroupHeight, child.getTop());
                // When the top child is the last of its group and its bottom rises above the stuck
                // header, the header moves up with it. For example, with height 80, top 0 and the
                // child's bottom at 50, the band is drawn from -30 to 50, pushed up as the next
                // group's header arrives.
                if (isLastInGroup(parent, position) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            } else if (isFirstInGroup(position)) {
                // Other visible children draw a header only when they start a group, placed in the
                // band just above them.
                bottom = child.getTop();
            } else {
                continue;
            }
            c.drawRect(left, bottom - mGroupHeight, right, bottom, mGroupPaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // This centres the text vertically in the band: take the band's middle, then shift by
            // half of ascent+descent (ascent is negative).
            float baseline = bottom - mGroupHeight / 2f - (fm.ascent + fm.descent) / 2f;
            c.drawText(name, left + mTextSideMargin, baseline, mTextPaint);
        }
    }

    /**
     * Every setter changes the same decoration instance, and build() returns that instance.
     * Calling build() twice therefore gives one shared object.
     */
    public static class Builder {
        private StickyDecoration mDecoration;

        private Builder(GroupListener groupListener) {
            mDecoration = new StickyDecoration(groupListener);
        }

        public static Builder init(GroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupBackground(int color) {
            mDecoration.mGroupPaint.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int height) {
            mDecoration.mGroupHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            mDecoration.mTextPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int size) {
            mDecoration.mTextPaint.setTextSize(size);
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            mDecoration.mTextSideMargin = margin;
            return this;
        }

        public StickyDecoration build() {
            return mDecoration;
        }
    }
}
