/*
 * Connects WuLiuShangJiaDetailActivity's @BindView fields to views and clears them again. The
 * two-argument constructor looks up each of the seven views by id in the given root view and
 * stores it with its declared type. unbind sets them back to null and drops the activity
 * reference.
 */
package com.brirevo.automobile.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class WuLiuShangJiaDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private WuLiuShangJiaDetailActivity target;

  @UiThread
  public WuLiuShangJiaDetailActivity_ViewBinding(WuLiuShangJiaDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WuLiuShangJiaDetailActivity_ViewBinding(WuLiuShangJiaDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.rlvWuliuDetails = Utils.findRequiredViewAsType(source, R.id.rlv_wuliu_details, "field 'rlvWuliuDetails'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.swf_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swf_refresh_layout, "field 'swf_refresh_layout'", CommonSwipeRefreshLayout.class);
    target.edtMsg = Utils.findRequiredViewAsType(source, R.id.edt_msg, "field 'edtMsg'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.sendmsg = Utils.findRequiredViewAsType(source, R.id.sendmsg, "field 'sendmsg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WuLiuShangJiaDetailActivity target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared.
    this.target = null;

    // Nulls every bound view field so the activity no longer holds these views.
    target.title = null;
    target.rlvWuliuDetails = null;
    target.emptyView = null;
    target.swf_refresh_layout = null;
    target.edtMsg = null;
    target.tvSend = null;
    target.sendmsg = null;
  }
}
