/*
 * Maps a dialog position given as Gravity flags to its enter or exit animator resource, returning
 * -1 when no animation exists for that position.
 */
package ry.com.hxf_core.commonUtils.dialog;

import android.view.Gravity;

import ry.com.hxf_core.R;

public class AlertAnimateUtil {
    private static final int INVALID = -1;

    static int getAnimationResource(int alertPosition, boolean isInAnimation) {
        switch (alertPosition) {
            // Matching is exact, so BOTTOM|CENTER_HORIZONTAL does not equal BOTTOM and yields -1.
            case Gravity.BOTTOM:
                return isInAnimation ? R.animator.slide_in_bottom : R.animator.slide_out_bottom;
            case Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL:
                return isInAnimation ? R.animator.dialog_enter : R.animator.dialog_exit;
            default:
                return INVALID;

        }
    }
}
