/*
 * Shows the "about us" page. The constructor picks the layout, and onCreate binds views with
 * ButterKnife, sets up the title bar and the WebView settings, shows the progress dialog, and
 * posts a request with no parameters. On a non-empty success, the HTML taken from the response's
 * "html" field is rendered in the WebView. All three callbacks close the progress dialog before
 * doing anything else.
 */
package com.brirevo.automobile.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;

import okhttp3.Call;

/**
 * 关于我们
 */

public class AboutOurWebViewActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.webVi_message_details)
    WebView webViMessageDetails;

    @Override
    public void initIntent() {

    }

    public AboutOurWebViewActivity() {
        // Set in the constructor so that BaseActivity.onCreate inflates this layout.
        LayoutID=R.layout.activity_guanggaoyinshua_webview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate, because the views exist only after setContentView
        // runs there.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("关于我们");

        WebSettings webSettings = webViMessageDetails.getSettings();
        webSettings.setBuiltInZoomControls(true);// 双指缩放
        webSettings.setDefaultFontSize(16);
        webSettings.setAppCacheEnabled(true);// 支持缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持自动弹窗
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Hides the on-screen zoom buttons while pinch zoom stays enabled through
        // setBuiltInZoomControls.
        webSettings.setDisplayZoomControls(false);
//禁用放大放小按钮
        webSettings.setJavaScriptEnabled(true);
//支持js
        webSettings.setAllowFileAccess(false);
//禁止访问文件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
//支持缩放
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小


        // A cached copy is used whenever one exists, and the network is used only when none does.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setDomStorageEnabled(true);

        showProgress();
        getGuanYuWoMen();//关于我们
    }

    private void getGuanYuWoMen() {
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SYS_GETGUANYUWOMEN,
                null, new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                    }

                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int id) {
                        closeProgress();
                        return false;
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        closeProgress();
                        if (isNotEmpty) {
                            String html = JSONUtils.getNoteJson(resultPacket.getData(), "html");
                            // Renders the HTML string directly as UTF-8 text/html instead of
                            // loading a URL.
                            webViMessageDetails.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        } else {
                            // When the response carries no data, the WebView stays blank and only
                            // this toast appears.
                            toast("规则正在修订中");
                        }
                    }
                });
    }

}
