/*
 * Connects the views of MyHuDongListActivity to its fields by resource id, and sends clicks on the
 * three tab TextViews to the activity's onClick. The constructor looks up each view, checks its
 * type and assigns it. For each tab it also keeps the view and sets a debouncing click listener.
 * unbind clears the fields and removes those listeners, and it can run only once.
 */
package com.brirevo.automobile.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

/**
 * Holds the target until unbind and keeps each clickable view so its listener can be removed
 * later.
 */
public class MyHuDongListActivity_ViewBinding implements Unbinder {
  private MyHuDongListActivity target;

  /**
   * Kept only so unbind can detach the listeners; the tab fields on the activity are set to null
   * separately.
   */
  private View wodehuifuView;
  private View hudonghuifuView;
  private View wodeshoucangView;

  @UiThread
  public MyHuDongListActivity_ViewBinding(MyHuDongListActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHuDongListActivity_ViewBinding(final MyHuDongListActivity target, View source) {
    this.target = target;

    View view;
    // When the id is missing or the view has the wrong type, the lookup throws, and the message
    // names the field from this description.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    view = Utils.findRequiredView(source, R.id.tv_wodehuifu, "field 'tvWodehuifu' and method 'onClick'");
    target.tvWodehuifu = Utils.castView(view, R.id.tv_wodehuifu, "field 'tvWodehuifu'", TextView.class);
    wodehuifuView = view;
    // The debouncing listener ignores clicks that arrive in quick succession after one is handled,
    // which prevents double taps on the tabs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three tabs call the same onClick, so that method must tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hudonghuifu, "field 'tvHudonghuifu' and method 'onClick'");
    target.tvHudonghuifu = Utils.castView(view, R.id.tv_hudonghuifu, "field 'tvHudonghuifu'", TextView.class);
    hudonghuifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wodeshoucang, "field 'tvWodeshoucang' and method 'onClick'");
    target.tvWodeshoucang = Utils.castView(view, R.id.tv_wodeshoucang, "field 'tvWodeshoucang'", TextView.class);
    wodeshoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list, refresh layout, empty view and three tab rows are bound but get no listeners here.
    target.rlvHudongList = Utils.findRequiredViewAsType(source, R.id.rlv_hudong_list, "field 'rlvHudongList'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.rlytWodehuifu = Utils.findRequiredViewAsType(source, R.id.rlyt_wodehuifu, "field 'rlytWodehuifu'", RelativeLayout.class);
    target.rlytHudonghuifu = Utils.findRequiredViewAsType(source, R.id.rlyt_hudonghuifu, "field 'rlytHudonghuifu'", RelativeLayout.class);
    target.rlytWodeshoucang = Utils.findRequiredViewAsType(source, R.id.rlyt_wodeshoucang, "field 'rlytWodeshoucang'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHuDongListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvWodehuifu = null;
    target.tvHudonghuifu = null;
    target.tvWodeshoucang = null;
    target.rlvHudongList = null;
    target.swfRefreshlayout = null;
    target.emptyView = null;
    target.rlytWodehuifu = null;
    target.rlytHudonghuifu = null;
    target.rlytWodeshoucang = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // listener callbacks.
    wodehuifuView.setOnClickListener(null);
    wodehuifuView = null;
    hudonghuifuView.setOnClickListener(null);
    hudonghuifuView = null;
    wodeshoucangView.setOnClickListener(null);
    wodeshoucangView = null;
  }
}
