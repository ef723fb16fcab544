/*
 * Fills a MyViewHolder's three view fields from a source view by id and later clears them,
 * following ButterKnife's Unbinder contract. The lookup happens once, at construction. unbind may
 * run only once, and after it the holder no longer references its views.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;

public class AllChanPinListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AllChanPinListAdapter.MyViewHolder target;

  @UiThread
  public AllChanPinListAdapter$MyViewHolder_ViewBinding(AllChanPinListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
    // view is not of the expected class.
    target.ivPic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPic3'", ImageView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.llytChapingImg3 = Utils.findRequiredViewAsType(source, R.id.llyt_chaping_img3, "field 'llytChapingImg3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllChanPinListAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic3 = null;
    target.tvName3 = null;
    target.llytChapingImg3 = null;
  }
}
