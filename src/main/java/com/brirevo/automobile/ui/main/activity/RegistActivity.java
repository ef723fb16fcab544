/*
 * Runs the registration form: the user fills several text fields, picks a province, city and
 * district from a CityPicker popup, picks an area through CityPickerActivity, and must tick the
 * agreement box. Requesting a code checks the phone number, posts to USER_SENDMSG and, on a
 * non-empty success reply, starts a background countdown that keeps the code button disabled for
 * about 60 seconds. Submitting calls checkInput, which copies the inputs into fields and validates
 * them in order; regist then posts those fields to USER_REG and opens LoginActivity on a non-empty
 * success reply. Picker results reach the request through dizhi and the tv_select_area label.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import java.util.HashMap;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.InputCheck;
import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;
import ry.com.hxf_core.commonUtils.utils.ScreenUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.edt_input_phone)
    EditText edtInputPhone;
    @BindView(R.id.edt_input_pwd)
    EditText edtInputPwd;
    @BindView(R.id.edt_input_confirm_pwd)
    EditText edtInputConfirmPwd;
    @BindView(R.id.edt_input_yanzhengma)
    EditText edtInputYanzhengma;
    @BindView(R.id.edt_input_city_carfactory)
    EditText edtInputCityCarfactory;
    @BindView(R.id.edt_input_detail_address)
    EditText edtInputDetailAddress;
    @BindView(R.id.tv_select_area)
    TextView tv_select_area;
    @BindView(R.id.tv_select_address)
    TextView tv_select_address;
    @BindView(R.id.tv_select_type)
    TextView tv_select_type;
    @BindView(R.id.tv_get_yanzhengma)
    TextView tvGetYanzhengma;
    @BindView(R.id.cb_is_agree)
    CheckBox cbIsAgree;
    @BindView(R.id.tv_user_xieyi)
    TextView tvUserXieyi;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.rlyt_get_yanzhengma)
    RelativeLayout rlyt_get_yanzhengma;

    /**
     * Filled from the form by checkInput, except dizhi, which only the address picker sets; regist
     * sends these as request parameters.
     */
    private String phone, yanzhengma, pwd, qixiuchang, dizhi, suoshuquyu, suoshuType, detailDizhi;


    /**
     * Seconds left in the code countdown; the countdown thread writes it and the runnables it
     * posts to the UI thread read it.
     */
    private int count = 60;
    private String[] mTypesArray = {"轿车客车", "重汽轻卡", "装具装潢"};
    /**
     * Request code that ties the CityPickerActivity result back to onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_CITY = 234;

    public RegistActivity() {
        LayoutID = R.layout.activity_regist;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate and before initData, which uses the @BindView fields
        // that are null until this call.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("注册");

        edtInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the phone number, including the first character typed, shows the
                // verification-code row.
                rlyt_get_yanzhengma.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_select_address, R.id.tv_regist, R.id.tv_get_yanzhengma, R.id.tv_user_xieyi, R.id.tv_select_area, R.id.tv_select_type})
    public void onClick(View view) {
        // Taps that OnClickEventUtils.isFastClick reports as too quick are ignored, so a fast
        // double tap cannot send two code or registration requests.
        if (!OnClickEventUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_get_yanzhengma:
                    getYanZhengMa();
                    break;
                case R.id.tv_select_address:
                    // Hides the soft keyboard before the picker pops up; the chain passes the
                    // first non-null field, which after binding is edtInputPhone.
                    if (edtInputPhone != null) {
                        ScreenUtils.closeKeybord(edtInputPhone, this);
                    } else if (edtInputYanzhengma != null) {
                        ScreenUtils.closeKeybord(edtInputYanzhengma, this);
                    } else if (edtInputCityCarfactory != null) {
                        ScreenUtils.closeKeybord(edtInputCityCarfactory, this);
                    } else if (edtInputConfirmPwd != null) {
                        ScreenUtils.closeKeybord(edtInputConfirmPwd, this);
                    } else if (edtInputPwd != null) {
                        ScreenUtils.closeKeybord(edtInputPwd, this);
                    } else if (edtInputDetailAddress != null) {
                        ScreenUtils.closeKeybord(edtInputDetailAddress, this);
                    }
                    showAddressPicker();
                    break;
                case R.id.tv_select_area:
                    Intent intent1 = new Intent(this, CityPickerActivity.class);
                    // The chosen area comes back in onActivityResult under REQUEST_CODE_PICK_CITY.
                    startActivityForResult(intent1, REQUEST_CODE_PICK_CITY);
                    break;
                case R.id.tv_user_xieyi:
                    Intent intent = new Intent(this, UserXieYiWebViewActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_regist:
                    regist();
                    break;
            }
        }
    }


    private void showAddressPicker() {
        // Province, city and district set the wheels' starting selection; only the province wheel
        // wraps around, and seven rows are visible at once.
        CityPicker cityPicker = new CityPicker.Builder(this).textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province("河南省")
                .city("郑州市")
                .district("金水区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();

        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The first three picked values are joined twice, with "-" for the label and with
                // "|" for dizhi, which regist sends as shengshiqu; for example, picked values A,
                // B, C show as A-B-C and are sent as A|B|C.
                tv_select_address.setText(citySelected[0] + "-" + citySelected[1] + "-" + citySelected[2]);
                dizhi = citySelected[0] + "|" + citySelected[1] + "|" + citySelected[2];
            }

            @Override
            public void onCancel() {
            }

        });
    }

    private void regist() {
        // Nothing is sent unless checkInput passes, and that call also refreshes every field read
        // below.
        if (checkInput()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("code", yanzhengma);
            params.put("passwd", pwd);
            params.put("qixiuchang", qixiuchang);
            params.put("shengshiqu", dizhi);
            params.put("xiangxidizhi", detailDizhi);
            params.put("city", suoshuquyu);
            params.put("qixiuType", "1");

            showProgress();
            InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_REG, params, new InterfaceDisposeUtils.Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    closeProgress();
                }

                @Override
                public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                    closeProgress();
                    // A success status without data counts as failure and shows the server
                    // message; the concatenation with "" yields the text "null" when getMsg
                    // returns null.
                    if (isNotEmpty) {
                        toast("注册成功");
                        Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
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

    private boolean checkInput() {
        // Checks run in a fixed order and stop at the first failure, which gets its own toast; for
        // example, a valid phone with an empty password shows only the password message even if
        // later fields are also empty.
        boolean isValid = false;

        // All values are read before any check, so the fields regist uses are overwritten even
        // when validation then fails.
        phone = edtInputPhone.getText().toString().trim();
        pwd = edtInputPwd.getText().toString().trim();
        yanzhengma = edtInputYanzhengma.getText().toString().trim();
        qixiuchang = edtInputCityCarfactory.getText().toString().trim();
        // The address check reads the picker's label text, while the value actually sent comes
        // from dizhi.
        String strdizhi = tv_select_address.getText().toString().trim();
        detailDizhi = edtInputDetailAddress.getText().toString().trim();
        suoshuquyu = tv_select_area.getText().toString().trim();
        String strSuoshuType = tv_select_type.getText().toString().trim();
        boolean isTongyi = cbIsAgree.isChecked();

        if (!InputCheck.checkPhoneNum(phone)) {
            toast("手机号格式不对");
        } else if (StringUtils.isEmpty(pwd)) {
            toast("请输入密码");
        } else if (!pwd.equals(edtInputConfirmPwd.getText().toString().trim())) {
            toast("两次密码不一致");
        } else if (StringUtils.isEmpty(yanzhengma)) {
            toast("请输入验证码");
        } else if (StringUtils.isEmpty(strdizhi)) {
            toast("请选择地址");
        } else if (StringUtils.isEmpty(strSuoshuType)) {
            toast("请选择所属类型");
        } else if (!isTongyi) {
            toast("请阅读用户协议");
        } else {
            isValid = true;
        }

        return isValid;
    }

    private void getYanZhengMa() {
        // Kept in a local variable, so asking for a code does not touch the phone field that
        // checkInput fills.
        String phone = edtInputPhone.getText().toString().trim();
        if (!InputCheck.checkPhoneNum(phone)) {
            toast("请输入正确的手机号");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("biaoshi", "YOUR_SMS_SIGN_KEY");
            params.put("mobile", phone);
            params.put("type", "1");
            params.put("device", "1");

            showProgress();
            InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_SENDMSG, params, new InterfaceDisposeUtils.Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    closeProgress();
                }

                @Override
                public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                    closeProgress();
                    if (isNotEmpty) {
                        toast("获取验证码成功");
                        // Counts down on a background thread so the sleeps do not block the UI;
                        // every view change is posted back through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //验证码
                                count = 60;

                                while (count > 0) {
                                    try {
                                        // Each pass waits about a second first; an interrupt is
                                        // swallowed and the pass still goes on to its finally
                                        // block.
                                        Thread.sleep(1000);
                                    } catch (Exception e) {
                                    } finally {
                                        // 倒计时结束时恢复按钮文字并退出
                                        if (count <= 1) {
                                            // Once count has come down to 1, the button text and
                                            // colour are reset and the button is re-enabled, and
                                            // the return inside finally ends the thread; starting
                                            // from 60, that is the 60th pass, about 60 seconds
                                            // after the code was sent.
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
                                        // Otherwise the label shows the remaining seconds; the
                                        // runnable reads count when it runs on the UI thread,
                                        // possibly after the count-- below, so the number shown
                                        // can be one lower than at posting time.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvGetYanzhengma.setBackgroundResource(R.drawable.shape_gray_border_2radius);
                                                tvGetYanzhengma.setText(count + "s后失效");
                                            }
                                        });
                                    }
                                    count--;
                                }

                            }
                        }).start();
                        // These run on the UI thread right after the thread starts: the code row
                        // and button stop taking taps and the phone field stops taking focus for
                        // the rest of the flow.
                        rlyt_get_yanzhengma.setEnabled(false);
                        tvGetYanzhengma.setEnabled(false);
                        edtInputPhone.setFocusable(false);
                        edtInputYanzhengma.setFocusable(true);
                    } else {
                        toast("获取验证码失败");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to REQUEST_CODE_PICK_CITY that carries data updates the area
        // label; any other request code or a cancelled pick leaves it unchanged.
        if (requestCode == REQUEST_CODE_PICK_CITY) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The picked_city extra becomes the tv_select_area text, which checkInput
                    // later reads into suoshuquyu and regist sends as city.
                    String city = data.getStringExtra("picked_city");
                    tv_select_area.setText(city);
                }
            }
        }
    }
}
