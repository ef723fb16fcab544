/*
 * Looks up the four views of GuanLiShouHuoDizhiActivity by id and assigns them to its fields, then
 * clears them on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type.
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

public class GuanLiShouHuoDizhiActivity_ViewBinding implements Unbinder {
  private GuanLiShouHuoDizhiActivity target;

  @UiThread
  public GuanLiShouHuoDizhiActivity_ViewBinding(GuanLiShouHuoDizhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuanLiShouHuoDizhiActivity_ViewBinding(GuanLiShouHuoDizhiActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.rlvWuliuList = Utils.findRequiredViewAsType(source, R.id.rlv_wuliu_list, "field 'rlvWuliuList'", RecyclerView.class);
    target.swfRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swf_refresh_layout, "field 'swfRefreshLayout'", CommonSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuanLiShouHuoDizhiActivity target = this.target;
    // unbind works once; target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rlvWuliuList = null;
    target.swfRefreshLayout = null;
    target.emptyView = null;
  }
}
