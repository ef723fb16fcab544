/*
 * Assigns and later clears the four view fields of WuLiuShangJiaListAdapter.MyViewHolder through
 * Butter Knife's Utils, one instance per holder. The constructor fills the fields from source, and
 * unbind releases them and may run only once.
 */
package com.brirevo.automobile.ui.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;

public class WuLiuShangJiaListAdapter$MyViewHolder_ViewBinding implements Unbinder {
	private WuLiuShangJiaListAdapter.MyViewHolder target;

	@UiThread
	public WuLiuShangJiaListAdapter$MyViewHolder_ViewBinding(WuLiuShangJiaListAdapter.MyViewHolder target,
			View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is absent from source or its view is of another
		// type; the quoted text names the field in that error.
		target.tvWuliuShangjiaName = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_shangjia_name, "field 'tvWuliuShangjiaName'", TextView.class);
		target.tvWuliuShangjiaZhuying = Utils.findRequiredViewAsType(source, R.id.tv_wuliu_shangjia_zhuying, "field 'tvWuliuShangjiaZhuying'", TextView.class);
		target.rlytCall = Utils.findRequiredViewAsType(source, R.id.rlyt_call, "field 'rlytCall'", RelativeLayout.class);
		target.rlytItem = Utils.findRequiredViewAsType(source, R.id.rlyt_item, "field 'rlytItem'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WuLiuShangJiaListAdapter.MyViewHolder target = this.target;
		// Clearing target before nulling the fields makes a second unbind throw instead of
		// silently repeating the work.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvWuliuShangjiaName = null;
		target.tvWuliuShangjiaZhuying = null;
		target.rlytCall = null;
		target.rlytItem = null;
	}
}
