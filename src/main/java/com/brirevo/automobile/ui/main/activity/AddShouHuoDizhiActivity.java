/*
 * Adds a new delivery address, or edits an existing one when an AddressBean arrives in the intent
 * under "oldaddress". onCreate rereads uid and loginkey, sets the title, and prefills the form
 * when editing. The city picker fills a visible "province-city-district" label and a "|"-joined
 * value. Saving checks name, phone, city and street in that order, then posts to the add or edit
 * endpoint. On a non-empty success it sets RESULT_OK and finishes.
 */
package com.brirevo.automobile.ui.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.AddressBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.SPUtils;

import java.util.HashMap;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.InputCheck;
import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;
import ry.com.hxf_core.commonUtils.utils.ScreenUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

/**
 * 添加 收货地址
 */

public class AddShouHuoDizhiActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_call)
    EditText edtCall;
    @BindView(R.id.tv_select_city)
    TextView tvSelectCity;
    @BindView(R.id.edt_detail_address)
    EditText edtDetailAddress;
    @BindView(R.id.sb_tint_color_2)
    SwitchButton sbDefault;
    /**
     * Province, city and district joined by "|". Only the picker sets it, so it stays null until
     * the user makes a choice, including in edit mode.
     */
    private String shengshiqu;
    /**
     * These fields hide BaseActivity's uid and loginkey; this class reads the preferences again,
     * with "" as the default instead of "0".
     */
    private String uid;
    private String loginkey;
    /**
     * A non-null value means edit mode. It decides the title, whether the form is prefilled, and
     * which endpoint saving uses.
     */
    private AddressBean oldAddress;

    public AddShouHuoDizhiActivity() {
        LayoutID=R.layout.activity_add_shouhuodizhi;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Read after super.onCreate, which has already filled the base class fields with "0"
        // defaults.
        uid = (String) SPUtils.get(this, "uid", "");
        loginkey = (String) SPUtils.get(this, "loginkey", "");
        //序列化获取编辑地址
        oldAddress = (AddressBean) getIntent().getSerializableExtra("oldaddress");
        // initTitle and initData both branch on oldAddress, so it must be read before they run.
        initTitle();
        initData();
    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.VISIBLE);
        if (oldAddress != null) {
            title.setTitle("编辑地址");
        } else {
            title.setTitle("添加新地址");
        }
        title.setRightText("保存");
        title.setOnClickTitleRightListener(new TitleWidget.OnClickTitleRightListener() {
            @Override
            public void onClickRight() {

                // The same save button sends an edit request in edit mode and an add request
                // otherwise.
                if (oldAddress != null) {
                    editShouHuoDizhi();
                } else {
                    saveShouHuoDizhi();
                }
            }
        });
    }

    //保存收货地址
    private void saveShouHuoDizhi() {
        // Each check stops at the first failure and shows a toast, in the order name, phone
        // present, phone valid, city, street; no request is sent until all pass.
        String name = edtName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            toast("请输入名字");
        } else {
            String phone = edtCall.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                toast("请输入手机号");
            } else {
                if (InputCheck.checkPhoneNum(phone)) {
                    // The city check looks at the label text, which in add mode only the picker
                    // fills, so passing it means shengshiqu was set as well.
                    String dizhi = tvSelectCity.getText().toString();
                    if (StringUtils.isEmpty(dizhi)) {
                        toast("请选择城市");
                    } else {
                        String jiedao = edtDetailAddress.getText().toString().trim();
                        if (StringUtils.isEmpty(jiedao)) {
                            toast("请输入详细的街道地址");
                        } else {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("uid", uid);
                            params.put("loginkey", loginkey);
                            params.put("name", name);
                            params.put("phone", phone);
                            // Sends the picker's "|" value, not the label; picking 河南省, 郑州市, 金水区
                            // sends "河南省|郑州市|金水区".
                            params.put("shengshiqu", shengshiqu);//地址
                            params.put("xiangxidizhi", jiedao);
                            // The switch maps to "1" when on and "0" when off.
                            params.put("default", sbDefault.isChecked() ? "1" : "0");
                            // The dialog shown here is closed in every callback path below.
                            showProgress();
                            InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_ADDADDR, params, new InterfaceDisposeUtils.Callback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    closeProgress();
                                }

                                @Override
                                public boolean onStatusError(ResultPacket resultPacket, int id) {
                                    closeProgress();
                                    return false;
                                }

                                @Override
                                public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                                    closeProgress();
                                    // An empty success closes the dialog but keeps the screen open
                                    // with no toast.
                                    if (isNotEmpty) {
                                        toast("添加成功");
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    toast("请输入正确的手机号");
                }
            }
        }
    }

    //编辑收货地址
    private void editShouHuoDizhi() {
        String name = edtName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            toast("请输入名字");
        } else {
            String phone = edtCall.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                toast("请输入手机号");
            } else {
                if (InputCheck.checkPhoneNum(phone)) {
                    String dizhi = tvSelectCity.getText().toString();
                    if (StringUtils.isEmpty(dizhi)) {
                        toast("请选择城市");
                    } else {
                        String jiedao = edtDetailAddress.getText().toString().trim();
                        if (StringUtils.isEmpty(jiedao)) {
                            toast("请输入详细的街道地址");
                        } else {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("uid", uid);
                            params.put("loginkey", loginkey);
                            params.put("name", name);
                            params.put("phone", phone);
                            // Edit mode builds the value from the label instead of shengshiqu,
                            // because shengshiqu stays null unless the picker was reopened. For
                            // example, "河南省-郑州市-金水区" becomes "河南省|郑州市|金水区".
                            params.put("shengshiqu", dizhi.replace("-", "|"));
                            params.put("xiangxidizhi", jiedao);
                            params.put("default", sbDefault.isChecked() ? "1" : "0");
                            // The id tells the server which stored address to overwrite.
                            params.put("id", oldAddress.getId() + "");
                            showProgress();
                            InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_EDITADDR, params, new InterfaceDisposeUtils.Callback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    closeProgress();
                                }

                                @Override
                                public boolean onStatusError(ResultPacket resultPacket, int id) {
                                    closeProgress();
                                    return false;
                                }

                                @Override
                                public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                                    closeProgress();
                                    if (isNotEmpty) {
                                        toast("编辑成功");
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    toast("请输入正确的手机号");
                }
            }
        }
    }


    private void initData() {
        if (oldAddress != null) {
            // The stored "|" form is shown with "-", the reverse of the conversion the edit
            // request applies.
            tvSelectCity.setText(oldAddress.getShengshiqu().replace("|", "-"));
            edtCall.setText(oldAddress.getPhone() + "");
            edtName.setText(oldAddress.getName() + "");
            edtDetailAddress.setText(oldAddress.getXiangxidizhi() + "");
            // The switch is on only when is_default equals "1"; calling equals on the literal also
            // handles a null value.
            sbDefault.setChecked("1".equals(oldAddress.getIs_default()));
        }
    }


    @OnClick({R.id.tv_select_city})
    public void onClick(View view) {
        // Clicks that OnClickEventUtils.isFastClick flags are ignored, so quick repeated taps do
        // not open several pickers.
        if (!OnClickEventUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_select_city:
                    // Hides the soft keyboard for each of the three text fields before the picker
                    // opens.
                    ScreenUtils.closeKeybord(edtCall, this);
                    ScreenUtils.closeKeybord(edtDetailAddress, this);
                    ScreenUtils.closeKeybord(edtName, this);
                    showdialog();
                    break;
            }
        }
    }

    /**
     * 选择城市
     */
    private void showdialog() {
        // The picker always starts at 河南省, 郑州市, 金水区, not at the address already chosen or loaded.
        final CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(20) //滚轮文字大小
                .titleTextColor("#000000")//标题文字颜色
                .backgroundPop(0xa0000000) //背景,0xa0000000：弹窗区域之外的半透明背景色
                .province("河南省") // 默认显示的省份
                .city("郑州市")  // 默认显示省份下面的城市
                .district("金水区")
                .textColor(Color.parseColor("#000000")) //滚轮文字颜色
                .provinceCyclic(true) //省份滚轮是否可以循环滚动
                .cityCyclic(false)  //城市滚轮是否可以循环滚动
                .districtCyclic(false) //县（区）滚轮是否循环滚动
                .visibleItemsCount(7) //显示数据条目
                .itemPadding(10) //每行高度
                .build();
        cityPicker.show();//show  必须有  不然不会显示的

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {

            @Override
            public void onSelected(String... citySelected) {
                // Index 0 is the province, 1 the city and 2 the district. The label joins them
                // with "-" and the field with "|", for example "河南省-郑州市-金水区" and "河南省|郑州市|金水区".
                tvSelectCity.setText(citySelected[0] + "-" + citySelected[1] + "-" + citySelected[2]);
                shengshiqu = citySelected[0] + "|" + citySelected[1] + "|" + citySelected[2];
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
