/*
 * Connects MyShouCangListActivity's title, list, swipe layout and empty view fields to views found
 * by id under a root view, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root. Each lookup is required, so a missing id or a view of another
 * type fails during binding.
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

public class MyShouCangListActivity_ViewBinding implements Unbinder {
  private MyShouCangListActivity target;

  @UiThread
  public MyShouCangListActivity_ViewBinding(MyShouCangListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShouCangListActivity_ViewBinding(MyShouCangListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.rlvShangjiaList = Utils.findRequiredViewAsType(source, R.id.rlv_shangjia_list, "field 'rlvShangjiaList'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShouCangListActivity target = this.target;
    // Unbinding works only once: target is set to null here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rlvShangjiaList = null;
    target.swfRefreshlayout = null;
    target.emptyView = null;
  }
}
