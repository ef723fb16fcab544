/*
 * Maps a list position to the name of the group it belongs to.
 */
package ry.com.hxf_core.commonUtils.stickydecoration.listener;

public interface GroupListener {
    String getGroupName(int position);
}
