/*
 * Callback for a tap, giving an Object and the chosen item's position.
 */
package ry.com.hxf_core.commonUtils.dialog;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
