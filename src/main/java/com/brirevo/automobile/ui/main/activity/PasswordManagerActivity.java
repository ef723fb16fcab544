/*
 * Resets a password using a phone number and an SMS code. Typing into the phone field reveals the
 * get-code row. getYanZhengMa posts the number to USER_SENDMSG and, on success, starts a
 * background countdown that rewrites the button text through runOnUiThread and re-enables the
 * button when it finishes. submitResetPwd checks the inputs locally, posts them to USER_RESETPWD
 * and on success opens LoginActivity and calls ActivityManagerUtils.clear(), the same utility this
 * activity registers with in onCreate. Both actions are reached through onClick, and the countdown
 * shares the count field with the UI runnables it posts.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

import java.util.HashMap;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.ActivityManagerUtils;
import ry.com.hxf_core.commonUtils.utils.InputCheck;
import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class PasswordManagerActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.edt_input_phone)
    EditText edtInputPhone;
    @BindView(R.id.edt_input_yanzhengma)
    EditText edtInputYanzhengma;
    @BindView(R.id.tv_get_yanzhengma)
    TextView tvGetYanzhengma;
    @BindView(R.id.rlyt_get_yanzhengma)
    RelativeLayout rlytGetYanzhengma;
    @BindView(R.id.edt_input_pwd)
    EditText edtInputPwd;
    @BindView(R.id.tv_confirm_submit)
    TextView tv_confirm_submit;

    @BindView(R.id.edt_input_confirm_pwd)
    EditText edtInputConfirmPwd;

    public PasswordManagerActivity() {
        LayoutID = R.layout.activity_password_manager;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManagerUtils.addOneActivity(this);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        getIntent().getStringExtra("pageType");
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("密码重置");
        // onTextChanged receives start as the index where the edit begins, so the row appears once
        // a character is inserted at index 10 or later. Typing an 11-digit number one digit at a
        // time reveals the row on the last digit. Nothing here hides the row again.
        edtInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (start >= 10) {
                    rlytGetYanzhengma.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * isFastClick drops rapid repeat taps before the id switch runs. The two ids match the views
     * wired in the binding class.
     */
    @OnClick({R.id.tv_get_yanzhengma, R.id.tv_confirm_submit})
    public void onClick(View view) {
        if (OnClickEventUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm_submit:
                //确认提交
                submitResetPwd();
                break;
            case R.id.tv_get_yanzhengma:
                getYanZhengMa();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: phone format, code, password, confirmation, then equality. The
     * first failure shows a toast and returns without sending a request. All values are trimmed,
     * so a field of only spaces counts as empty and surrounding spaces never reach the server.
     */
    private void submitResetPwd() {
        String strPhone = edtInputPhone.getText().toString().trim();
        if (!InputCheck.checkPhoneNum(strPhone)) {
            toast("请输入正确的手机号");
            return;
        }
        String strYanZhengMa = edtInputYanzhengma.getText().toString().trim();
        if (StringUtils.isEmpty(strYanZhengMa)) {
            toast("请输入验证码");
            return;
        }
        String strInputPwd = edtInputPwd.getText().toString().trim();
        if (StringUtils.isEmpty(strInputPwd)) {
            toast("请输入密码");
            return;
        }
        String strConfirmPwd = edtInputConfirmPwd.getText().toString().trim();
        if (StringUtils.isEmpty(strConfirmPwd)) {
            toast("请输入确认密码");
            return;
        }
        if (!strInputPwd.equals(strConfirmPwd)){
            toast("两次密码不一致");
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", strPhone);
        hashMap.put("code", strYanZhengMa);
        hashMap.put("passwd", strInputPwd);
        // Every callback branch closes the progress shown here, whether the server reports an
        // error, the call fails or the call succeeds.
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(PasswordManagerActivity.this, ApiConstants.USER_RESETPWD, hashMap, new InterfaceDisposeUtils.Callback() {
            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                return false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                // Success depends on isNotEmpty. LoginActivity is started before
                // ActivityManagerUtils.clear() runs.
                if (isNotEmpty) {
                    toast("重置成功");
                    Intent intent = new Intent(PasswordManagerActivity.this, LoginActivity.class);
                    startActivity(intent);
                    ActivityManagerUtils.clear();
                } else {
                    toast("重置失败");
                }
            }
        });

    }

    /**
     * Only the phone number is validated here, because the other fields are not needed to request
     * a code.
     */
    private void getYanZhengMa() {
        String strPhone = edtInputPhone.getText().toString().trim();
        if (!InputCheck.checkPhoneNum(strPhone)) {
            toast("请输入正确的手机号");
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("biaoshi", "YOUR_SMS_BIAOSHI_KEY");
        hashMap.put("mobile", strPhone);
        hashMap.put("type", "2");
        hashMap.put("device", "1");
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(PasswordManagerActivity.this, ApiConstants.USER_SENDMSG, hashMap, new InterfaceDisposeUtils.Callback() {
            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                return false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if (isNotEmpty) {
                    toast("获取验证码成功");
                    // Each pass of the countdown sleeps one second. While count is above 1, it
                    // then shows the remaining seconds on a gray-bordered button. When count
                    // reaches 1, it restores the button text, enabled state and blue color, and
                    // the return inside finally ends the thread. Starting at 60, the restore
                    // happens after the 60th sleep. An interrupted sleep is swallowed and the tick
                    // still counts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            count = 60;
                            while (count > 0) {
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                } finally {
                                    if (count > 1) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvGetYanzhengma.setBackgroundResource(R.drawable.shape_gray_border_2radius);
                                                tvGetYanzhengma.setText(count + "s后失效");
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvGetYanzhengma.setText("重新发送");
                                                tvGetYanzhengma.setEnabled(true);
                                                tvGetYanzhengma.setTextColor(getResources().getColor(R.color.blue_text));
                                            }
                                        });
                                        return;
                                    }

                                }
                                count--;
                            }
                        }
                    }).start();
                    // These run on the UI thread right after the countdown starts. They lock the
                    // get-code controls and the phone field, so the number cannot change while the
                    // code is pending.
                    rlytGetYanzhengma.setEnabled(false);
                    tvGetYanzhengma.setEnabled(false);
                    edtInputPhone.setFocusable(false);
                    edtInputYanzhengma.setFocusable(true);
                } else {
                    toast("获取验证码失败");
                }

            }
        });
    }

    /**
     * The countdown thread writes this value and the UI runnables it posts read it. It is reset to
     * 60 at the start of each countdown.
     */
    private int count = 60;


}
