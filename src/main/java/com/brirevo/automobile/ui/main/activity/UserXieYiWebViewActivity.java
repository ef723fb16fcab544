/*
 * Shows the user agreement screen. The constructor picks the layout, onCreate binds the views with
 * ButterKnife, initData sets up the title bar and the embedded WebView, and then a request for the
 * agreement text is posted. When the reply carries data, its "html" field is rendered in the
 * WebView; otherwise a toast tells the user the rules are being revised. The progress indicator is
 * shown just before the request is sent.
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

public class UserXieYiWebViewActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.webVi_message_details)
    WebView webViMessageDetails;

    public UserXieYiWebViewActivity() {
        // LayoutID is a field inherited from BaseActivity; setting it in the constructor puts it
        // in place before any lifecycle method of the activity runs.
        LayoutID= R.layout.activity_guanggaoyinshua_webview;
    }

    @Override
    public void initIntent() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which uses the title and WebView fields that
        // ButterKnife fills in here.
        ButterKnife.bind(UserXieYiWebViewActivity.this);
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("用户协议");
        // Registers this activity under the name "android", so scripts in the loaded page can
        // reach it.
        webViMessageDetails.addJavascriptInterface(UserXieYiWebViewActivity.this, "android");//添加js监听 这样html就能调用客户端
        WebSettings webSettings = webViMessageDetails.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultFontSize(16);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);//设置支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存，没有缓存时从网络获取
        webSettings.setDomStorageEnabled(true);//打开本地存储提供JS调用
        showProgress();
        getYongHuXieYi();
    }

    private void getYongHuXieYi() {
        // Posts to the agreement endpoint with no parameters; the callback methods below run when
        // the response arrives.
        InterfaceDisposeUtils.getOkHttpUtilsPost(UserXieYiWebViewActivity.this, ApiConstants.SYS_GETYONGHUXIEYI, null, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // The isNotEmpty flag from the callback decides between rendering the text and
                // showing the toast.
                if (isNotEmpty){
                    String html = JSONUtils.getNoteJson(resultPacket.getData(),"html");
                    // A null base URL, together with "text/html" and "utf-8", renders the markup
                    // straight from the string instead of fetching a page.
                    webViMessageDetails.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }else {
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
