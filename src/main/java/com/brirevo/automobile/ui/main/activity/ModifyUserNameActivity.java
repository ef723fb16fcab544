/*
 * Edits the display name passed in through the "username" extra. Pressing Save in the title bar
 * sends the trimmed text with the stored uid and loginkey, but only when it differs from the
 * original. A successful reply with data returns RESULT_OK with the name under "newusername",
 * which MineInfoActivity reads. Back, or saving an unchanged name, closes the screen with
 * RESULT_CANCELED.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

import ry.com.hxf_core.commonUtils.utils.ActivityManagerUtils;

public class ModifyUserNameActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    private String username;
    private String uid;
    private String loginkey;
    private String newName;

    {
        // Runs at construction, so the layout id is set before onCreate.
        LayoutID = R.layout.activity_modify_user_name;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtils.addOneActivity(this);
        ButterKnife.bind(this);
        // Null when the caller sends no extra; the field then stays blank, and Save closes the
        // screen without a request.
        username = getIntent().getStringExtra("username");
        uid = (String) SPUtils.get(this, "uid", "");
        loginkey = (String) SPUtils.get(this, "loginkey", "");
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.VISIBLE);
        title.setTitle("修改名字");
        title.setRightText("保存");
        title.setOnClickTitleRightListener(new TitleWidget.OnClickTitleRightListener() {
            @Override
            public void onClickRight() {
                // Read again here, so the value does not depend on the text watcher having fired.
                newName = edt_name.getText().toString().trim();
                // Comparison uses the trimmed text: an original of "Tom" and an input of "Tom "
                // compare equal, so no request is sent and the screen closes.
                if (newName != null && username != null && !newName.equals(username)) {
                    doxiugaiName(newName);
                    return;
                }
                finish();
                setResult(RESULT_CANCELED);
            }
        });
        title.setOnClickTitleLeftListener(new TitleWidget.OnClickTitleLeftListener() {
            @Override
            public void onClickLeft() {
                finish();
                setResult(RESULT_CANCELED);
            }
        });
        // Prefills the editor only when a name was passed in.
        if (username != null) {
            edt_name.setText(username);
        }
        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the newName field in step with every edit, including clearing through
                // iv_clear.
                newName = edt_name.getText().toString().trim();
            }
        });
    }

    /**
     * Sends the change as a GET request. Only a successful reply with data returns a result and
     * closes the screen; an error, a status error or an empty reply leaves the screen open.
     */
    private void doxiugaiName(String newName) {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("loginkey", loginkey);
        hm.put("uid", uid);
        hm.put("name", newName);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsGet(this, ApiConstants.USER_EDITNAME, hm, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if (isNotEmpty) {
                    toast("修改成功");
                    Intent intent = new Intent();
                    // The parameter shadows the field, so the name returned is exactly the name
                    // that was sent.
                    intent.putExtra("newusername", newName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    @OnClick(R.id.iv_clear)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Empties the editor; afterTextChanged then sets newName to an empty string.
                edt_name.setText("");
                break;
        }
    }
}
