/*
 * Callback for dismissal; the argument arrives as a plain Object.
 */
package ry.com.hxf_core.commonUtils.dialog;

public interface OnDismissListener {
    void onDismiss(Object o);
}
