/*
 * Marks a view that can carry a badge. BGADragDismissDelegate hands such a view to onDismiss.
 */
package com.brirevo.automobile.ui.main.view.badgeview;

public interface BGABadgeable {
}
