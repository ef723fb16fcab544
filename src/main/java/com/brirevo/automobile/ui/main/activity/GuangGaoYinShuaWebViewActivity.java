/*
 * Shows a title bar over a WebView, sets up the view, then posts to SHANGJIA_GETGUANGGAOYINSHUA
 * with no parameters and renders the "html" field of the response data. When the response carries
 * no data a toast appears instead. Transport errors and status errors are ignored, which leaves
 * the page blank.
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

public class GuangGaoYinShuaWebViewActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.webVi_message_details)
    WebView webViMessageDetails;


    public GuangGaoYinShuaWebViewActivity() {
        LayoutID = R.layout.activity_guanggaoyinshua_webview;
    }

    @Override
    public void initIntent() {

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
        title.setTitle("广告印刷");
        // Pages loaded here can reach this activity as a JavaScript object named "android".
        webViMessageDetails.addJavascriptInterface(this, "android");
        WebSettings webSettings = webViMessageDetails.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultFontSize(16);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);//禁止访问文件

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // Serves cached content whenever it exists, even stale, and uses the network only on a
        // cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        // Runs after all settings are applied, so the HTML loaded in the callback is shown with
        // them.
        getGuangGaoYinShua();
    }

    /**
     * 获得广告印刷H5
     */
    private void getGuangGaoYinShua() {
        // Passes null for the parameter map because this request sends no fields.
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHANGJIA_GETGUANGGAOYINSHUA, null, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isNotEmpty) {
                    // Reads only the "html" key from the data string and treats its value as the
                    // whole page.
                    String html = JSONUtils.getNoteJson(resultPacket.getData(),"html");
                    // With a null base URL the markup has no server origin, so relative links and
                    // images in it cannot resolve against a site.
                    webViMessageDetails.loadDataWithBaseURL(null,html, "text/html", "utf-8", null);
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
