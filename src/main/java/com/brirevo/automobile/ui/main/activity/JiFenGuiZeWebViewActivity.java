/*
 * Shows the points rules as HTML fetched from the server. initData sets up the title bar and the
 * WebView settings, then getJiFenGuiZe posts a request with no parameters. When the response holds
 * data, it reads the html field and loads it as an in-memory page; an empty response only raises a
 * toast.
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

public class JiFenGuiZeWebViewActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.webVi_message_details)
    WebView webViMessageDetails;

    @Override
    public void initIntent() {

    }

    public JiFenGuiZeWebViewActivity() {
        LayoutID = R.layout.activity_jifenguize_webview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("积分规则");

        // Exposes this activity to page scripts under the name android.
        webViMessageDetails.addJavascriptInterface(this, "android");
        WebSettings webSettings = webViMessageDetails.getSettings();
        // Built-in zoom is also turned on again further down. setDisplayZoomControls(false) hides
        // the on-screen buttons while pinch zoom stays available.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultFontSize(16); //Sets the default font size.
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);  //启用JS脚本
        webSettings.setAllowFileAccess(false);    //禁止访问文件
        webSettings.setBuiltInZoomControls(true);  //显示放大缩小
        webSettings.setSupportZoom(true);   //支持缩放
        webSettings.setLoadWithOverviewMode(true); //手机屏幕大小自适应
        // 设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // Settings are applied before the request, so the HTML is rendered under them.
        getJiFenGuiZe();
    }

    private void getJiFenGuiZe() {
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.DUIHUAN_GETJIFENGUIZE, null, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isNotEmpty) {
                    String html = JSONUtils.getNoteJson(resultPacket.getData(), "html");
                    // The HTML is loaded from the string with no base URL, so relative links in it
                    // have nothing to resolve against.
                    webViMessageDetails.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                } else {
                    toast("规则正在修订中");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }
}
