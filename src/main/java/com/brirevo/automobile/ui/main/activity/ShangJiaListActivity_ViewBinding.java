/*
 * Wires the views of ShangJiaListActivity from its layout into the activity's fields, and clears
 * them again later. The one-argument constructor searches under the window's decor view, while the
 * two-argument one takes any root. unbind() may run only once, and afterwards the six view fields
 * are null.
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

public class ShangJiaListActivity_ViewBinding implements Unbinder {
  private ShangJiaListActivity target;

  @UiThread
  public ShangJiaListActivity_ViewBinding(ShangJiaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangJiaListActivity_ViewBinding(ShangJiaListActivity target, View source) {
    this.target = target;

    // Each lookup is required. If an id is missing under source or the view has another type,
    // Utils throws with the quoted field name, so the layout must hold all six views.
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
    ShangJiaListActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer refers to the activity once
    // unbind returns.
    this.target = null;

    target.title = null;
    target.rlvShangjiaList = null;
    target.swfRefreshlayout = null;
    target.rlytCategoryWodeshoucang = null;
    target.rlytTuiajianshangjia = null;
    target.llytHeader = null;
  }
}
