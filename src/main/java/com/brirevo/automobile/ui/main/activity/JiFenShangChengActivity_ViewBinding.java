/*
 * Connects the points mall's six view fields to their views by id and releases them on unbind. The
 * one-argument constructor searches the activity window's decor view, so the activity's layout
 * must already be in place. findRequiredViewAsType raises an error naming the field when a view is
 * missing or has the wrong type. unbind nulls each field it set, and throws if it is called a
 * second time.
 */
package com.brirevo.automobile.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class JiFenShangChengActivity_ViewBinding implements Unbinder {
  private JiFenShangChengActivity target;

  @UiThread
  public JiFenShangChengActivity_ViewBinding(JiFenShangChengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiFenShangChengActivity_ViewBinding(JiFenShangChengActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.tvKeyongjifen = Utils.findRequiredViewAsType(source, R.id.tv_keyongjifen, "field 'tvKeyongjifen'", TextView.class);
    target.tvShangpinDuihuanjilu = Utils.findRequiredViewAsType(source, R.id.tv_shangpin_duihuanjilu, "field 'tvShangpinDuihuanjilu'", TextView.class);
    target.rlvJifenShangcheng = Utils.findRequiredViewAsType(source, R.id.rlv_jifen_shangcheng, "field 'rlvJifenShangcheng'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
    // The label field is bound under its underscore name, exactly as the activity declares it.
    target.tv_keyongjifen_key = Utils.findRequiredViewAsType(source, R.id.tv_keyongjifen_key, "field 'tv_keyongjifen_key'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiFenShangChengActivity target = this.target;
    // Guards against a second unbind, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call fails at the check above instead of touching the
    // activity.
    this.target = null;

    target.title = null;
    target.tvKeyongjifen = null;
    target.tvShangpinDuihuanjilu = null;
    target.rlvJifenShangcheng = null;
    target.swfRefreshlayout = null;
    target.tv_keyongjifen_key = null;
  }
}
