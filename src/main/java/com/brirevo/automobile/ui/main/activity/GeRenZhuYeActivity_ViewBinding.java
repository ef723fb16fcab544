/*
 * Connects GeRenZhuYeActivity's bound fields to views found by id under a source view, throwing
 * through Utils when a required view is missing or has the wrong type. The rlyt_yijianboda layout
 * also gets a debouncing click listener that forwards to target.onClick. unbind sets each bound
 * field back to null and removes that listener, and a second call throws.
 */
package com.brirevo.automobile.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.RoundImageView;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class GeRenZhuYeActivity_ViewBinding implements Unbinder {
    private GeRenZhuYeActivity target;

    private View rlytYijianbodaView;

    @UiThread
    public GeRenZhuYeActivity_ViewBinding(GeRenZhuYeActivity target) {
        // With no source view given, the window's decor view is the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GeRenZhuYeActivity_ViewBinding(final GeRenZhuYeActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundImageView.class);
        target.fabuBiaozhi = Utils.findRequiredViewAsType(source, R.id.fabu_biaozhi, "field 'fabuBiaozhi'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        // Found and cast in two steps so the uncast view can be kept in rlytYijianbodaView for
        // removing its listener later.
        View view = Utils.findRequiredView(source, R.id.rlyt_yijianboda, "field 'rlytYijianboda' and method 'onClick'");
        target.rlytYijianboda = Utils.castView(view, R.id.rlyt_yijianboda, "field 'rlytYijianboda'", RelativeLayout.class);
        rlytYijianbodaView = view;
        // The debouncing listener forwards the tap to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlvHudongList = Utils.findRequiredViewAsType(source, R.id.rlv_hudong_list, "field 'rlvHudongList'", RecyclerView.class);
        target.swfRefreshlayout = Utils.findRequiredViewAsType(source, R.id.swf_refreshlayout, "field 'swfRefreshlayout'", CommonSwipeRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GeRenZhuYeActivity target = this.target;
        // target is cleared on the first unbind, so calling it again throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.userIcon = null;
        target.fabuBiaozhi = null;
        target.userName = null;
        target.rlytYijianboda = null;
        target.rlvHudongList = null;
        target.swfRefreshlayout = null;
        target.emptyView = null;

        // The listener is removed through the saved reference because the target's field has
        // already been set to null above.
        rlytYijianbodaView.setOnClickListener(null);
        rlytYijianbodaView = null;
    }
}
