/*
 * Connects JieTingRecordListFragment's RecyclerView and refresh layout to the inflated layout by
 * id, and later clears them. findRequiredViewAsType throws if either id is missing or has an
 * unexpected type. unbind works only once per binding.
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

public class JieTingRecordListFragment_ViewBinding implements Unbinder {
  private JieTingRecordListFragment target;

  /**
   * The fragment's initData depends on both fields, so both lookups must succeed here before it
   * runs.
   */
  @UiThread
  public JieTingRecordListFragment_ViewBinding(JieTingRecordListFragment target, View source) {
    this.target = target;

    target.rlvTonghuajiluList = Utils.findRequiredViewAsType(source, R.id.rlv_tonghuajilu_list, "field 'rlvTonghuajiluList'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
  }

  /**
   * Nulls target before clearing the fields, so any second call throws IllegalStateException.
   * Afterwards the fragment holds no view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    JieTingRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvTonghuajiluList = null;
    target.swfRefreshlayout = null;
  }
}
