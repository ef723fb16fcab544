/*
 * Single-method callback that receives a BGABadgeable view in onDismiss.
 */
package com.brirevo.automobile.ui.main.view.badgeview;

public interface BGADragDismissDelegate {

    void onDismiss(BGABadgeable view);

}
