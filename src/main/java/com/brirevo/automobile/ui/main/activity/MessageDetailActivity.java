/*
 * Shows a single message. It reads the "id" extra, posts it to the message-info endpoint and fills
 * the time, title and HTML body from the reply. A progress indicator is shown before the request
 * and closed in each of the three callbacks. When the reply is not empty, its data is parsed as a
 * MessageBean. Otherwise the server's message is shown as a toast.
 */
package com.brirevo.automobile.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.MessageBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;

import java.util.HashMap;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.StringUtils;
import ry.com.hxf_core.commonUtils.view.CenterTextView;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rlyt_show_time)
    RelativeLayout rlyt_show_time;
    @BindView(R.id.webVi_message_details)
    WebView webViMessageDetails;
    @BindView(R.id.tv_title_msg)
    CenterTextView tv_title_msg;

    public MessageDetailActivity() {
        // Layout id is set before onCreate so the base class has it when the activity is created.
        LayoutID = R.layout.activity_message_detail;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData uses the bound title view, so it must follow ButterKnife.bind.
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("消息详情");
        // The id is sent as given, including when the extra is absent.
        String id = getIntent().getStringExtra("id");
        getMessageDetails(id);
    }

    private void getMessageDetails(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.XIAOXI_GETXIAOXIINFO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if (isNotEmpty) {
                    MessageBean messageBean = JSONUtils.jsonString2Bean(resultPacket.getData(), MessageBean.class);
                    // An empty time hides the whole time row instead of showing blank text.
                    if (!StringUtils.isEmpty(messageBean.getTime())) {
                        tvTime.setText(messageBean.getTime() + "");
                    } else {
                        rlyt_show_time.setVisibility(View.GONE);
                    }
                    tv_title_msg.setText(messageBean.getTitle() + "");
                    // The HTML is loaded with a null base URL and UTF-8 encoding.
                    webViMessageDetails.loadDataWithBaseURL(null, messageBean.getHtml(), "text/html", "utf-8", null);
                } else {
                    toast(resultPacket.getMsg() + "");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                // Returning false here leaves any further handling of the status error to
                // InterfaceDisposeUtils.
                closeProgress();
                return false;
            }
        });
    }
}
