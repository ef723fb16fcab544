/*
 * Shows a single announcement. The id passed in the intent extra "id" is posted to the
 * announcement-info endpoint, and the "html" field of the reply is rendered in a WebView. A
 * progress indicator is shown before the request and closed in every callback, and an empty reply
 * shows the server's message as a toast.
 */
package com.brirevo.automobile.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 公告详情
 */
public class GongGaoDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.webVi_message_details)
    WebView webViMessageDetails;


    public GongGaoDetailActivity() {
        // LayoutID is assigned in the constructor, so it is already set when the inherited
        // onCreate runs.
        LayoutID = R.layout.activity_gonggao_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before initData, which uses the title and WebView fields.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initIntent() {

    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("公告详情");

        // getStringExtra returns null when the extra is absent, and the null is then sent as the
        // "id" parameter.
        String id = getIntent().getStringExtra("id");

        getGongGaoDetails(id);

    }

    /**
     * 获取公告详情
     */
    private void getGongGaoDetails(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);


        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.GONGGAO_GETGONGGAO_INFO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if (isNotEmpty) {

                    String html = JSONUtils.getNoteJson(resultPacket.getData(), "html");
                    // With a null base URL the page is loaded as inline HTML, so relative links in
                    // it have no site to resolve against.
                    webViMessageDetails.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                } else {
                    // Concatenating "" turns a null message into the text "null" rather than
                    // throwing.
                    toast(resultPacket.getMsg() + "");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {

                closeProgress();
                return false;
            }
        });
    }
}
