/*
 * Connects HuDongFragment's title widget, RecyclerView and refresh layout to views in the given
 * source, by id. findRequiredViewAsType throws if any id is missing or the view has another type,
 * so a layout without all three views fails at bind time. unbind nulls all three fields and keeps
 * one binding per instance.
 */
package com.brirevo.automobile.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class HuDongFragment_ViewBinding implements Unbinder {
  private HuDongFragment target;

  /**
   * Each field is assigned in turn, so a failed lookup stops binding before the remaining fields.
   */
  @UiThread
  public HuDongFragment_ViewBinding(HuDongFragment target, View source) {
    this.target = target;

    target.twTitle = Utils.findRequiredViewAsType(source, R.id.tw_title, "field 'twTitle'", TitleWidget.class);
    target.rlvHudongContent = Utils.findRequiredViewAsType(source, R.id.rlv_hudong_content, "field 'rlvHudongContent'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
  }

  /**
   * Taking and clearing target first makes a repeated call throw IllegalStateException instead of
   * silently doing nothing. It then releases the three view references held by the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    HuDongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twTitle = null;
    target.rlvHudongContent = null;
    target.swfRefreshlayout = null;
  }
}
