/*
 * Binds the title, list and refresh layout of ShangJiaTongHuaJiLuListActivity to its fields, and
 * nulls them on unbind. By default it looks the views up under the window's decor view.
 */
package com.brirevo.automobile.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class ShangJiaTongHuaJiLuListActivity_ViewBinding implements Unbinder {
  private ShangJiaTongHuaJiLuListActivity target;

  @UiThread
  public ShangJiaTongHuaJiLuListActivity_ViewBinding(ShangJiaTongHuaJiLuListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangJiaTongHuaJiLuListActivity_ViewBinding(ShangJiaTongHuaJiLuListActivity target,
      View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the id is absent or the view is of another
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.rlvTonghuajiluList = Utils.findRequiredViewAsType(source, R.id.rlv_tonghuajilu_list, "field 'rlvTonghuajiluList'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangJiaTongHuaJiLuListActivity target = this.target;
    // Calling unbind twice throws here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before its view fields are cleared.
    this.target = null;

    target.title = null;
    target.rlvTonghuajiluList = null;
    target.swfRefreshlayout = null;
  }
}
