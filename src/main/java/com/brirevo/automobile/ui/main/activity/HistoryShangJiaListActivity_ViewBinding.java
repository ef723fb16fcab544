/*
 * Looks up the six views of HistoryShangJiaListActivity by id, namely the title, list, refresh
 * layout, two RelativeLayouts and a header LinearLayout, and assigns them to its fields. unbind
 * sets the same six fields back to null. findRequiredViewAsType throws if an id is absent from the
 * layout or the view is of the wrong type, so the layout must contain all six.
 */
package com.brirevo.automobile.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class HistoryShangJiaListActivity_ViewBinding implements Unbinder {
  private HistoryShangJiaListActivity target;

  @UiThread
  public HistoryShangJiaListActivity_ViewBinding(HistoryShangJiaListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryShangJiaListActivity_ViewBinding(HistoryShangJiaListActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.rlvShangjiaList = Utils.findRequiredViewAsType(source, R.id.rlv_shangjia_list, "field 'rlvShangjiaList'", RecyclerView.class);
    target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
    target.rlytCategoryWodeshoucang = Utils.findRequiredViewAsType(source, R.id.rlyt_category_wodeshoucang, "field 'rlytCategoryWodeshoucang'", RelativeLayout.class);
    target.rlytTuiajianshangjia = Utils.findRequiredViewAsType(source, R.id.rlyt_tuiajianshangjia, "field 'rlytTuiajianshangjia'", RelativeLayout.class);
    target.llytHeader = Utils.findRequiredViewAsType(source, R.id.llyt_header, "field 'llytHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryShangJiaListActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are cleared so the activity keeps no references to its views after unbinding.
    target.title = null;
    target.rlvShangjiaList = null;
    target.swfRefreshlayout = null;
    target.rlytCategoryWodeshoucang = null;
    target.rlytTuiajianshangjia = null;
    target.llytHeader = null;
  }
}
