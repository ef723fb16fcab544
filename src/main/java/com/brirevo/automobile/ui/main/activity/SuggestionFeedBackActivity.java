/*
 * Shows a feedback screen with a title bar, a text box and a submit button, and posts the entered
 * text to the server. onCreate binds the views, then initData sets up the title bar. A tap on the
 * submit button goes through onClick to submit, which checks the text and sends it with the stored
 * uid and loginkey. The screen closes once the server reports a non-empty success.
 */
package com.brirevo.automobile.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.SPUtils;

import java.util.HashMap;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class SuggestionFeedBackActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.edt_suggestion_content)
    EditText edtSuggestionContent;
    @BindView(R.id.tv_confirm_submit)
    TextView tv_confirm_submit;

    public SuggestionFeedBackActivity() {
        // The layout id goes into the inherited LayoutID field during construction, so it is
        // already set by the time onCreate runs.
        LayoutID = R.layout.activity_suggestion_feedback;
    }

    @Override
    public void initIntent() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because initData calls methods on the bound title
        // widget and would meet null fields otherwise.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("意见反馈");
    }


    @OnClick({ R.id.tv_confirm_submit})
    public void onClick(View view) {
        // Taps that the helper reports as too fast a repeat are dropped, so a double tap does not
        // send the same feedback twice.
        if (OnClickEventUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm_submit:
                submit();
                break;
            default:
                break;
        }
    }


    private void submit() {
        try {
            String strMsg = edtSuggestionContent.getText().toString().trim();
            String uid = (String) SPUtils.get(this, "uid", "");
            String loginkey = (String) SPUtils.get(this, "loginkey", "");

            // The input is trimmed first, so text made only of spaces counts as empty; it only
            // shows a prompt and sends no request.
            if (StringUtils.isEmpty(strMsg)) {
                toast("您还没有输入任何信息");

            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("msg", strMsg);
                params.put("uid", uid);
                params.put("loginkey", loginkey);

                showProgress();
                // Every callback closes the progress indicator shown above. The screen finishes
                // only on a successful status with a non-empty result; otherwise a busy message is
                // shown and the typed text stays for another try.
                InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_FANKUI, params, new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        closeProgress();
                        if (isNotEmpty) {
                            toast("提交成功");
                            finish();

                        } else {
                            toast("服务器正忙，请稍后再试");
                        }
                    }

                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int id) {
                        closeProgress();
                        return false;
                    }
                });
            }
        } catch (Exception e) {
        }
    }

}
