/*
 * Screen size, dp conversion and hiding the soft keyboard.
 */
package ry.com.hxf_core.commonUtils.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ScreenUtils {

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The edit text's window token picks the window whose keyboard closes. Flag 0 hides it
        // whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static int dip2px(Context context, float dpValue) {
        // Rounds as in DensityUtil.dip2px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // The width in pixels of the current display metrics, which follows orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
