/*
 * Fills the four view fields of YanZhengTongZhiListActivity with views found by id, and sets them
 * back to null on unbind. The one-argument constructor searches from the window's decor view,
 * while the two-argument constructor searches from any root view it is given.
 */
package com.brirevo.automobile.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class YanZhengTongZhiListActivity_ViewBinding implements Unbinder {
  private YanZhengTongZhiListActivity target;

  @UiThread
  public YanZhengTongZhiListActivity_ViewBinding(YanZhengTongZhiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YanZhengTongZhiListActivity_ViewBinding(YanZhengTongZhiListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the result to the given class.
    // The quoted field name only appears in the exception message when the view is missing or has
    // the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.rlvYanzhengTongzhi = Utils.findRequiredViewAsType(source, R.id.rlv_yanzheng_tongzhi, "field 'rlvYanzhengTongzhi'", RecyclerView.class);
    target.swfRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swf_refresh_layout, "field 'swfRefreshLayout'", CommonSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YanZhengTongZhiListActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the bound views.
    target.title = null;
    target.rlvYanzhengTongzhi = null;
    target.swfRefreshLayout = null;
    target.emptyView = null;
  }
}
