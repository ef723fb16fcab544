/*
 * Like a group-name lookup, but also returns a View for each position's group.
 */
package ry.com.hxf_core.commonUtils.stickydecoration.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
