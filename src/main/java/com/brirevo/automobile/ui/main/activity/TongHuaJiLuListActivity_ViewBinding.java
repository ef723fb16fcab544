/*
 * Binds the list screen's title widget, RecyclerView and refresh layout to its fields by view id,
 * and clears those fields again on unbind.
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

public class TongHuaJiLuListActivity_ViewBinding implements Unbinder {
  private TongHuaJiLuListActivity target;

  @UiThread
  public TongHuaJiLuListActivity_ViewBinding(TongHuaJiLuListActivity target) {
    // When no root view is given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongHuaJiLuListActivity_ViewBinding(TongHuaJiLuListActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the quoted name
    // identifies the field in the error raised when the view is missing.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.rlvTonghuajiluList = Utils.findRequiredViewAsType(source, R.id.rlv_tonghuajilu_list, "field 'rlvTonghuajiluList'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongHuaJiLuListActivity target = this.target;
    // A second unbind is rejected. The target reference is dropped before the fields are nulled,
    // so the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rlvTonghuajiluList = null;
    target.swfRefreshlayout = null;
  }
}
