// Stand-in for the tab layout library's OnTabSelectListener: a tab chosen, or the current one tapped again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
