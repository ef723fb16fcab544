/*
 * Signs a user in with phone and password and saves the returned profile locally, or lets them
 * skip straight to the main screen. initData prefills the phone stored under "phone" by an earlier
 * login. A valid form makes login post the credentials; a non-empty reply is parsed into a
 * UserBean whose fields go to SPUtils, where other screens, such as the points product page, read
 * "uid" and "loginkey", and then MainActivity is started. The other buttons open password
 * recovery, registration, or MainActivity without logging in.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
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
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.HashMap;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.ActivityManagerUtils;
import ry.com.hxf_core.commonUtils.utils.InputCheck;
import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.edt_input_phone)
    EditText edtInputPhone;
    @BindView(R.id.edt_input_pwd)
    EditText edtInputPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_free_regist)
    TextView tvFreeRegist;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_hulve)
    TextView tv_hulve;

    @Override
    public void initIntent() {

    }

    public LoginActivity() {
        LayoutID = R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityManagerUtils, whose clear() is called after a successful login.
        ActivityManagerUtils.addOneActivity(this);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("登录");
        // An empty string means no earlier login saved a phone, so the field is left blank.
        String phone = (String) SPUtils.get(this, "phone", "");
        if (!StringUtils.isEmpty(phone)) {
            edtInputPhone.setText(phone);
            edtInputPwd.setFocusable(true);
        }
    }

    @OnClick({R.id.tv_login, R.id.tv_hulve, R.id.tv_free_regist, R.id.tv_forget_password})
    public void onClick(View view) {
        // A tap that OnClickEventUtils reports as too fast is dropped, so a quick double tap
        // cannot post the login twice.
        if (OnClickEventUtils.isFastClick()) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_forget_password:
                intent = new Intent(this, PasswordManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_free_regist:
                intent = new Intent(this, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login:
                login();
                break;
            // Skipping opens the main screen without credentials and finishes this page.
            case R.id.tv_hulve:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void login() {
        // Both inputs are trimmed, and no request is sent unless the phone passes
        // InputCheck.checkPhoneNum and the password is non-empty.
        String strPhone = edtInputPhone.getText().toString().trim();
        String strPwd = edtInputPwd.getText().toString().trim();
        if (!InputCheck.checkPhoneNum(strPhone)) {
            toast("请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(strPwd)) {
            toast("请输入密码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", strPhone);
        params.put("passwd", strPwd);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_LOGIN, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                // Only a non-empty data payload counts as success; otherwise the server's message
                // is shown.
                if (isNotEmpty) {
                    UserBean userBean = JSONUtils.jsonString2Bean(resultPacket.getData(), UserBean.class);
                    //存本地
                    SPUtils.put(LoginActivity.this, "uid", userBean.getUid());
                    SPUtils.put(LoginActivity.this, "loginkey", userBean.getLoginkey());
                    SPUtils.put(LoginActivity.this, "detaildizhi", userBean.getXiangxidizhi());
                    SPUtils.put(LoginActivity.this, "dizhi", userBean.getShengshiqu());
                    SPUtils.put(LoginActivity.this, "name", userBean.getName());
                    SPUtils.put(LoginActivity.this, "usertype", userBean.getQixiu_type());
                    SPUtils.put(LoginActivity.this, "headurl", userBean.getHeadurl());
                    // This saved phone is what initData reads on the next visit to prefill the
                    // field.
                    SPUtils.put(LoginActivity.this, "phone", userBean.getPhone());
                    toast("登录成功");
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Runs after MainActivity has been started; this activity was added to the
                    // same manager in onCreate.
                    ActivityManagerUtils.clear();
                } else {
                    toast("" + resultPacket.getMsg());
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                // Only the dialog is closed here, so a status error leaves the form as typed for
                // another try.
                closeProgress();
                return false;
            }
        });


    }
}
