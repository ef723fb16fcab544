/*
 * Base for the app's screens. onCreate registers the activity with a shared manager and reads the
 * login key, user id and area from stored preferences. It then tints the status bar, calls the
 * subclass's initIntent, inflates LayoutID and creates a progress dialog. Subclasses must set
 * LayoutID before onCreate, as the ones here do in their constructors, and bind views only after
 * super.onCreate returns.
 */
package com.brirevo.automobile.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.CustomProgressDialog;
import com.brirevo.automobile.util.SPUtils;

import ry.com.hxf_core.commonUtils.utils.ActivityManagerUtils;
import ry.com.hxf_core.commonUtils.utils.StatusBarUtil;
import ry.com.hxf_core.commonUtils.utils.ToastUtils;

/**
 * Activity 基类
 */

public abstract class BaseActivity extends AppCompatActivity {
    protected int LayoutID; //布局

    /**
     * 初始化意图
     */
    public abstract void initIntent();

    protected Context mContext;
    protected CustomProgressDialog customProgressDialog;

    protected String loginkey;
    protected String uid;
    protected String city;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtils.add(this);
        // Missing keys fall back to "0" for loginkey and uid, and to an empty string for city.
        loginkey = (String) SPUtils.get(this, "loginkey", "0");
        uid = (String) SPUtils.get(this, "uid", "0");
        city = (String) SPUtils.get(this, "userarea", "");
        mContext = this;
        setStatusBar();
        // initIntent runs before setContentView, so a subclass can still change LayoutID there.
        initIntent();
        setContentView(LayoutID);
        // The dialog exists only after this line, so showProgress and closeProgress are safe to
        // call only once super.onCreate has returned.
        customProgressDialog=new CustomProgressDialog(this);
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_bar_bg));
    }

    //显示进度条提示
    public void showProgress(){
        customProgressDialog.show();
    }
    //消失进度条
    public void closeProgress(){
        customProgressDialog.cancel();
    }

    public void toast(String strMsg){ ToastUtils.showToast(this, strMsg);}
}
