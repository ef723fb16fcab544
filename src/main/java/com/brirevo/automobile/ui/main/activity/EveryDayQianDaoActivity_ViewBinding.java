/*
 * Connects EveryDayQianDaoActivity's bound fields to views found by id under a source view,
 * throwing through Utils if a required view is missing or has the wrong type. The check-in layout
 * also gets a debouncing click listener that forwards to target.onClick. unbind sets every bound
 * field back to null and removes that listener, and a second call throws.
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
import com.brirevo.automobile.ui.main.view.RoundImageView;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class EveryDayQianDaoActivity_ViewBinding implements Unbinder {
  private EveryDayQianDaoActivity target;

  private View rlytJifenQiandaoView;

  @UiThread
  public EveryDayQianDaoActivity_ViewBinding(EveryDayQianDaoActivity target) {
    // With no source view given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EveryDayQianDaoActivity_ViewBinding(final EveryDayQianDaoActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvKeyongjifen = Utils.findRequiredViewAsType(source, R.id.tv_keyongjifen, "field 'tvKeyongjifen'", TextView.class);
    target.llytWodeJifen = Utils.findRequiredViewAsType(source, R.id.llyt_wode_jifen, "field 'llytWodeJifen'", LinearLayout.class);
    target.tvQiandao = Utils.findRequiredViewAsType(source, R.id.tv_qiandao, "field 'tvQiandao'", TextView.class);
    // The view is looked up and cast in two steps so the uncast reference can be kept in
    // rlytJifenQiandaoView for unbind.
    View view = Utils.findRequiredView(source, R.id.rlyt_jifen_qiandao, "field 'rlytJifenQiandao' and method 'onClick'");
    target.rlytJifenQiandao = Utils.castView(view, R.id.rlyt_jifen_qiandao, "field 'rlytJifenQiandao'", RelativeLayout.class);
    rlytJifenQiandaoView = view;
    // The debouncing listener forwards the tap to the activity's onClick, which applies its own
    // isFastClick check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.riv_user_icon = Utils.findRequiredViewAsType(source, R.id.riv_user_icon, "field 'riv_user_icon'", RoundImageView.class);
    target.rlv_jifen_mingxi = Utils.findRequiredViewAsType(source, R.id.rlv_jifen_mingxi, "field 'rlv_jifen_mingxi'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EveryDayQianDaoActivity target = this.target;
    // target is cleared on the first unbind, so calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvUserName = null;
    target.tvKeyongjifen = null;
    target.llytWodeJifen = null;
    target.tvQiandao = null;
    target.rlytJifenQiandao = null;
    target.riv_user_icon = null;
    target.rlv_jifen_mingxi = null;
    target.swfRefreshlayout = null;

    // The listener is removed through the saved view reference because the target's field has
    // already been set to null above.
    rlytJifenQiandaoView.setOnClickListener(null);
    rlytJifenQiandaoView = null;
  }
}
