/*
 * Shows one web page inside the app, with the title and address taken from the "title" and "url"
 * extras in initIntent. onCreate looks up the title bar and WebView, and initData sets up the bar,
 * enables JavaScript, DOM storage and pinch zoom, and loads the address. The back key steps back
 * through the page history before it leaves the screen.
 */
package com.brirevo.automobile.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;

/**
 * 通用网页: 标题与地址由 "title" 和 "url" 传入
 */
public class NormalWebViewActivity extends BaseActivity {
    TitleWidget title;
    /**
     * Found by id in onCreate and null until then, which is why onBackPressed checks it.
     */
    WebView webViNormal;

    private String strTitle;
    private String strUrl;

    public NormalWebViewActivity() {
        LayoutID = R.layout.activity_normal_web_view;
    }

    @Override
    public void initIntent() {
        strTitle = getIntent().getStringExtra("title");
        strUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = findViewById(R.id.title);
        webViNormal = findViewById(R.id.webVi_normal);
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        // A missing title shows as an empty bar instead of passing null to the widget.
        title.setTitle(strTitle == null ? "" : strTitle);

        WebSettings webSettings = webViNormal.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持自动弹窗
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);// 双指缩放
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        // 跳转的页面也在本页面打开
        webViNormal.setWebViewClient(new WebViewClient());
        // Without a "url" extra nothing is loaded and the view stays blank.
        if (strUrl != null) {
            webViNormal.loadUrl(strUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (webViNormal != null && webViNormal.canGoBack()) {
            webViNormal.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
