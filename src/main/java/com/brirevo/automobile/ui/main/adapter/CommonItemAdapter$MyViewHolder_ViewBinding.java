/*
 * Finds rlytRoot on a CommonItemAdapter.MyViewHolder by id and later clears it, following
 * ButterKnife's Unbinder contract. Only that one annotated field is handled here. ivSettingRes and
 * tvSettingItemName are set by the holder's own constructor.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;

public class CommonItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CommonItemAdapter.MyViewHolder target;

  @UiThread
  public CommonItemAdapter$MyViewHolder_ViewBinding(CommonItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.rlytRoot = Utils.findRequiredViewAsType(source, R.id.rlyt_root, "field 'rlytRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonItemAdapter.MyViewHolder target = this.target;
    // unbind works once. After it, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlytRoot = null;
  }
}
