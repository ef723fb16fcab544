/*
 * Connects BodaRecordListFragment's two view fields to the inflated layout, and later clears them.
 * The constructor looks up each view by id with findRequiredViewAsType, which throws if the id is
 * missing or has the wrong type. unbind can run only once.
 */
package com.brirevo.automobile.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class BodaRecordListFragment_ViewBinding implements Unbinder {
  private BodaRecordListFragment target;

  /**
   * Both lookups must succeed before the fragment's initData uses the fields.
   */
  @UiThread
  public BodaRecordListFragment_ViewBinding(BodaRecordListFragment target, View source) {
    this.target = target;

    target.rlvTonghuajiluList = Utils.findRequiredViewAsType(source, R.id.rlv_tonghuajilu_list, "field 'rlvTonghuajiluList'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
  }

  /**
   * Clears target first, so a second call finds null and throws IllegalStateException. It then
   * nulls the fragment's view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    BodaRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvTonghuajiluList = null;
    target.swfRefreshlayout = null;
  }
}
