/*
 * Watches an activity's layout and reports when the soft keyboard shows or hides, with its height.
 */
package ry.com.hxf_core.commonUtils.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Registers itself at construction, so each layout pass of the content view re-checks whether the
 * keyboard covers the window.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mContentView;
    private KeyBoardListener mKeyBoardListener;
    /**
     * Starts false, so layouts with the keyboard hidden are not reported until it has been shown
     * once.
     */
    private boolean mShowing;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        View root = mContentView.getRootView();
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        // The part of the root below the visible frame is taken as the keyboard.
        int keyboardHeight = root.getHeight() - rect.bottom;
        // Example: with a root of 2000 px and rect.bottom at 1200, the gap is 800, which is more
        // than 500, so the keyboard counts as shown. Smaller gaps, such as a navigation bar, do
        // not count.
        boolean showing = keyboardHeight > root.getHeight() / 4;
        // Only changes are reported, not every layout.
        if (showing != mShowing) {
            mShowing = showing;
            if (mKeyBoardListener != null) {
                // When hidden, the height is reported as 0.
                mKeyBoardListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }
}
