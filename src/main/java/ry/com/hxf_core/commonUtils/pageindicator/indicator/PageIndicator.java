/*
 * Contract for a ViewPager indicator: bind to a pager, optionally at a start page, select items,
 * and receive page changes.
 */
package ry.com.hxf_core.commonUtils.pageindicator.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener{
	public void setViewPager(ViewPager view);
	public void setViewPager(ViewPager view, int initialPosition);
	public void setCurrentItem(int item);

}
