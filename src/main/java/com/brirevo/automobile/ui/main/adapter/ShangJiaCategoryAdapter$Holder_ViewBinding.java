/*
 * Fills the three view fields of ShangJiaCategoryAdapter.Holder by id from the row view and sets
 * them to null again on unbind. findRequiredViewAsType looks up each id and casts it, and the
 * quoted field name goes into its error message when that lookup fails. unbind may run only once:
 * a second call throws IllegalStateException because target was already set to null.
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

public class ShangJiaCategoryAdapter$Holder_ViewBinding implements Unbinder {
  private ShangJiaCategoryAdapter.Holder target;

  @UiThread
  public ShangJiaCategoryAdapter$Holder_ViewBinding(ShangJiaCategoryAdapter.Holder target,
      View source) {
    this.target = target;

    target.itemIv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", ImageView.class);
    target.itemTv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'itemTv'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangJiaCategoryAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIv = null;
    target.itemTv = null;
    target.itemContent = null;
  }
}
