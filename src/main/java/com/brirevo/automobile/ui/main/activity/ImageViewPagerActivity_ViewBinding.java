/*
 * Looks up a ViewPager and an ImageView by id and assigns them to viewpagerimage and ivDownpic,
 * throwing if either is missing or of the wrong type. unbind nulls both fields and may be called
 * once.
 */
package com.brirevo.automobile.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;

public class ImageViewPagerActivity_ViewBinding implements Unbinder {
  private ImageViewPagerActivity target;

  @UiThread
  public ImageViewPagerActivity_ViewBinding(ImageViewPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewPagerActivity_ViewBinding(ImageViewPagerActivity target, View source) {
    this.target = target;

    target.viewpagerimage = Utils.findRequiredViewAsType(source, R.id.viewpagerimage, "field 'viewpagerimage'", ViewPager.class);
    target.ivDownpic = Utils.findRequiredViewAsType(source, R.id.iv_downpic, "field 'ivDownpic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewPagerActivity target = this.target;
    // target is cleared right after this check, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerimage = null;
    target.ivDownpic = null;
  }
}
