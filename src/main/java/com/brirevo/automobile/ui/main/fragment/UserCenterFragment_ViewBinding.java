/*
 * Binds and releases the two view fields of UserCenterFragment. The constructor finds tw_title and
 * rlv_user_center_content in the inflated view and casts them, failing if either one is absent,
 * and unbind sets both to null.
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

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  @UiThread
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    target.twTitle = Utils.findRequiredViewAsType(source, R.id.tw_title, "field 'twTitle'", TitleWidget.class);
    target.rlvUserCenterContent = Utils.findRequiredViewAsType(source, R.id.rlv_user_center_content, "field 'rlvUserCenterContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // Clearing target first makes each binding one-shot, so a second unbind throws instead of
    // silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twTitle = null;
    target.rlvUserCenterContent = null;
  }
}
