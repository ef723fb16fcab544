/*
 * Binds the exchange-record screen's title bar, record list and swipe layout to the activity's
 * fields by view id, and clears them again on unbind. The one-argument constructor looks the views
 * up in the activity window's decor view. findRequiredViewAsType fails, naming the field, when a
 * view is absent or has another type.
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

public class JiFenDuiHuanJiluActivity_ViewBinding implements Unbinder {
  private JiFenDuiHuanJiluActivity target;

  @UiThread
  public JiFenDuiHuanJiluActivity_ViewBinding(JiFenDuiHuanJiluActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiFenDuiHuanJiluActivity_ViewBinding(JiFenDuiHuanJiluActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.rlvDuihuanJilu = Utils.findRequiredViewAsType(source, R.id.rlv_duihuan_jilu, "field 'rlvDuihuanJilu'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiFenDuiHuanJiluActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call reaches the guard above.
    this.target = null;

    target.title = null;
    target.rlvDuihuanJilu = null;
    target.swfRefreshlayout = null;
  }
}
