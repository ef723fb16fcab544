/*
 * Binds the title, list and refresh layout of ShangJiaTongHuaJiLuShowPhoneListActivity to its
 * fields, and nulls them on unbind. The one-argument form searches the window's decor view.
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

public class ShangJiaTongHuaJiLuShowPhoneListActivity_ViewBinding implements Unbinder {
  private ShangJiaTongHuaJiLuShowPhoneListActivity target;

  @UiThread
  public ShangJiaTongHuaJiLuShowPhoneListActivity_ViewBinding(
      ShangJiaTongHuaJiLuShowPhoneListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangJiaTongHuaJiLuShowPhoneListActivity_ViewBinding(
      ShangJiaTongHuaJiLuShowPhoneListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.rlvTonghuajiluList = Utils.findRequiredViewAsType(source, R.id.rlv_tonghuajilu_list, "field 'rlvTonghuajiluList'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangJiaTongHuaJiLuShowPhoneListActivity target = this.target;
    // unbind can succeed only once, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped before its three view fields are cleared.
    this.target = null;

    target.title = null;
    target.rlvTonghuajiluList = null;
    target.swfRefreshlayout = null;
  }
}
