/*
 * Offers static shortcuts that build an AlertView, set whether it can be cancelled and show it at
 * once, so callers only supply texts and callbacks. Alert style serves prompts and lists, and
 * ActionSheet serves bottom menus; button taps go to the OnItemClickListener passed in. The
 * overloads that take a dismiss listener register it, and only the first bottom menu returns its view.
 */
package ry.com.hxf_core.commonUtils.dialog;

import android.content.Context;

public class CommonDialog {

    /**
     * Two-button prompt with fixed "取消" and "确定" labels; the dismiss listener is attached before
     * show, so it is already in place for the first dismissal.
     */
    public static void showDialog(Context context, String stringTitle, String stringMessage, OnItemClickListener listener, OnDismissListener onDismissListener) {
        AlertView alertView = new AlertView(stringTitle, stringMessage, "取消", new String[]{"确定"}, null, context, AlertView.Style.Alert, listener,false);
        alertView.setCancelable(true);
        alertView.setOnDismissListener(onDismissListener);
        alertView.show();
    }
    /**
     * Same prompt with caller-chosen labels; the single right label is wrapped in a one-element
     * array.
     */
    public static void showDialog(Context context, String stringTitle, String stringMessage, String stringLeft, String stringRight, OnItemClickListener listener, OnDismissListener onDismissListener) {
        AlertView alertView = new AlertView(stringTitle, stringMessage, stringLeft, new String[]{stringRight}, null, context, AlertView.Style.Alert, listener,false);
        alertView.setCancelable(true);
        alertView.setOnDismissListener(onDismissListener);
        alertView.show();
    }
    /**
     * The position is passed through to AlertView, and isCenter decides whether the dialog can be
     * cancelled.
     */
    public static void showDialog(Context context, String stringTitle, String stringMessage, String stringLeft, String stringRight, OnItemClickListener listener,
                                  OnDismissListener onDismissListener, boolean isCenter, int phoneAlertPosition) {
        AlertView alertView = new AlertView(stringTitle, stringMessage, stringLeft, new String[]{stringRight}, null, context, AlertView.Style.Alert,
                listener, false,phoneAlertPosition);
        alertView.setCancelable(isCenter);
        alertView.setOnDismissListener(onDismissListener);
        alertView.show();
    }
    /**
     * Single-button notice: null fills the cancel slot, so "确定" is the only label supplied.
     */
    public static void showDialog(Context context, String stringTitle, String stringMessage, OnItemClickListener listener) {
        AlertView alertView = new AlertView(stringTitle, stringMessage, null, new String[]{"确定"}, null, context, AlertView.Style.Alert, listener,false);
        alertView.setCancelable(true);
        alertView.show();
    }

    public static void showDialog(Context context, String stringTitle, String stringMessage, OnItemClickListener listener, boolean isCenter) {
        AlertView alertView = new AlertView(stringTitle, stringMessage, null, new String[]{"确定"}, null, context, AlertView.Style.Alert, listener,false);
        alertView.setCancelable(isCenter);
        alertView.show();
    }

    /**
     * Shows stringsHLight and stringsNormal as Alert buttons with no message and no cancel label;
     * this is the only overload that passes true as the last flag.
     */
    public static void showDialogList(Context context, String stringTitle, String[] stringsHLight, String[] stringsNormal, OnItemClickListener listener) {
        AlertView alertView = new AlertView(stringTitle, null, null, stringsHLight, stringsNormal, context, AlertView.Style.Alert, listener,true);
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * Returns the shown sheet, so the caller keeps a reference to it after show.
     */
    public static AlertView showBottomDialog(Context context, String stringTitle, String[] stringsHLight, String[] stringsNormal, OnItemClickListener listener) {
        AlertView alertView = new AlertView(stringTitle, null, "取消", stringsHLight, stringsNormal, context, AlertView.Style.ActionSheet, listener,false);
        alertView.setCancelable(true);
        alertView.show();
        return alertView;
    }

    /**
     * Bottom sheet whose only label is buttomBtn, placed in the cancel slot, with buttomMessage as
     * its body and no item arrays.
     */
    public static void showBottomDialog(Context context, String stringTitle, String buttomMessage, String buttomBtn, OnItemClickListener listener) {
        AlertView alertView = new AlertView(stringTitle, buttomMessage, buttomBtn, null, null, context, AlertView.Style.ActionSheet, listener,false);
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * 多个按钮
     */
    public static void showDialog(Context context, String stringTitle, String stringMessage, String stringLeft, String[] stringRight, OnItemClickListener listener,
                                  OnDismissListener onDismissListener, boolean isCenter, int phoneAlertPosition) {
        // Takes the whole stringRight array, unlike the overload above, which wraps a single
        // label.
        AlertView alertView = new AlertView(stringTitle, stringMessage, stringLeft, stringRight, null, context, AlertView.Style.Alert,
                listener, false,phoneAlertPosition);
        alertView.setCancelable(isCenter);
        alertView.show();
    }
}
