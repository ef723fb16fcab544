/*
 * Binds the TongHuaRecordListActivity title widget, tab layout and ViewPager fields by view id,
 * and sets them back to null on unbind.
 */
package com.brirevo.automobile.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.TitleWidget;

public class TongHuaRecordListActivity_ViewBinding implements Unbinder {
  private TongHuaRecordListActivity target;

  @UiThread
  public TongHuaRecordListActivity_ViewBinding(TongHuaRecordListActivity target) {
    // When no view is given, the activity's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongHuaRecordListActivity_ViewBinding(TongHuaRecordListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    // The tab layout and pager are required views, so a layout lacking either id makes the binding
    // fail at once.
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", CommonTabLayout.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongHuaRecordListActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tlTab = null;
    target.vpMain = null;
  }
}
