/*
 * Fills and clears the view fields of HuDongContentAdapter.ViewHolder for ButterKnife. The
 * constructor looks up each id in the row view and assigns it to the matching holder field with
 * the declared type. unbind later nulls those fields again. A holder is bound once, and unbind may
 * run only once, after which all its view fields are null.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.MyListView;
import com.brirevo.automobile.ui.main.view.NineGridCustomLayout;
import com.brirevo.automobile.ui.main.view.RoundImageView;

public class HuDongContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private HuDongContentAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType searches source for each id and casts the result. The quoted
   * field text names the holder field in the exception thrown when a view is missing or of another
   * class, so a layout lacking any of these ids fails here at creation rather than later during
   * binding.
   */
  @UiThread
  public HuDongContentAdapter$ViewHolder_ViewBinding(HuDongContentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundImageView.class);
    target.fabuBiaozhi = Utils.findRequiredViewAsType(source, R.id.fabu_biaozhi, "field 'fabuBiaozhi'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.fatieTime = Utils.findRequiredViewAsType(source, R.id.fatie_time, "field 'fatieTime'", TextView.class);
    target.pinglunContent = Utils.findRequiredViewAsType(source, R.id.pinglun_content, "field 'pinglunContent'", TextView.class);
    target.ivShoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'ivShoucang'", ImageView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.btnCommentReply = Utils.findRequiredViewAsType(source, R.id.btn_comment_reply, "field 'btnCommentReply'", ImageView.class);
    target.tvZanListInfo = Utils.findRequiredViewAsType(source, R.id.tv_zan_list_info, "field 'tvZanListInfo'", TextView.class);
    target.llytZan = Utils.findRequiredViewAsType(source, R.id.llyt_zan, "field 'llytZan'", LinearLayout.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    target.llytShoucang = Utils.findRequiredViewAsType(source, R.id.llyt_shoucang, "field 'llytShoucang'", LinearLayout.class);
    target.lvUserCommentReplys = Utils.findRequiredViewAsType(source, R.id.lv_user_comment_replys, "field 'lvUserCommentReplys'", MyListView.class);
    target.llyt_pinglun = Utils.findRequiredViewAsType(source, R.id.llyt_pinglun, "field 'llyt_pinglun'", LinearLayout.class);
    target.layout_nine_grid = Utils.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'layout_nine_grid'", NineGridCustomLayout.class);
    target.rlyt_shanchu = Utils.findRequiredViewAsType(source, R.id.rlyt_shanchu, "field 'rlyt_shanchu'", RelativeLayout.class);
    target.rlyt_sixin = Utils.findRequiredViewAsType(source, R.id.rlyt_sixin, "field 'rlyt_sixin'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is cleared, so the rest of the method can
    // still reach it. A second call finds null and throws IllegalStateException.
    HuDongContentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is reset to null, so the holder no longer refers to the row's views once
    // unbind returns.
    target.userIcon = null;
    target.fabuBiaozhi = null;
    target.userName = null;
    target.fatieTime = null;
    target.pinglunContent = null;
    target.ivShoucang = null;
    target.ivZan = null;
    target.btnCommentReply = null;
    target.tvZanListInfo = null;
    target.llytZan = null;
    target.tvShoucang = null;
    target.llytShoucang = null;
    target.lvUserCommentReplys = null;
    target.llyt_pinglun = null;
    target.layout_nine_grid = null;
    target.rlyt_shanchu = null;
    target.rlyt_sixin = null;
  }
}
