/*
 * Shows one product that can be bought with points and lets a logged-in user redeem it for
 * delivery. The product comes in as the serializable "shangpin" extra, but only its id is used
 * before its details are reloaded from the server. For a logged-in user the user record is fetched
 * first, and whatever its outcome getShangPinDetail runs next, so the product's points can be
 * compared with the user's; otherwise the product is loaded alone. Tapping redeem fetches the
 * user's addresses, picks one and posts the redemption with it; with no address the add-address
 * screen opens instead.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.AddressBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ShangPinBean;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.LoginCheckUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;

public class JiFenShangPinDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_shangpin_shuxing)
    TextView tv_shangpin_shuxing;
    @BindView(R.id.tv_jinbi)
    TextView tvJinbi;
    @BindView(R.id.liji_duihuan)
    TextView lijiDuihuan;
    /**
     * Starts as the intent extra and is replaced by the server copy once getShangPinDetail gets
     * data; the redemption request uses its id.
     */
    private ShangPinBean mShangPinBean;
    /**
     * Lets getUserJifenInfo show the progress dialog only on its first call.
     */
    private boolean isFirstEnter = true;
    /**
     * Stays null when the user is not logged in, or when the user-info request fails or returns no
     * data; getShangPinDetail reads null as no points to compare.
     */
    private UserBean mUserbean;

    public JiFenShangPinDetailsActivity() {
        LayoutID = R.layout.activity_jifen_shangpin_details;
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
        title.setTitle("商品详情");
        // The extra must be present, because getShangPinDetail reads its id for the request.
        mShangPinBean = (ShangPinBean) getIntent().getSerializableExtra("shangpin");
        // uid and loginkey are inherited fields, filled from the values LoginActivity stores after
        // login and defaulting to empty strings.
        uid = (String) SPUtils.get(this, "uid", "");
        loginkey = (String) SPUtils.get(this, "loginkey", "");
        //获取用户积分信息
        if (LoginCheckUtils.checkUserIsLogin(mContext)) {
            // User info is loaded before the product so that mUserbean is already set, or known to
            // be missing, when the points are compared.
            getUserJifenInfo();
        } else {
            //获取商品信息
            getShangPinDetail();
        }

    }


    /**
     * 获取产品信息
     */
    private void getShangPinDetail() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", mShangPinBean.getId());
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.DUIHUAN_GETSHANGPIN_INFO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error only the dialog closes, and the views keep whatever the
                // layout gives them.
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                try {
                    if (isNotEmpty) {
                        mShangPinBean = JSONUtils.jsonString2Bean(resultPacket.getData(), ShangPinBean.class);
                        ImageUtils.getPic(mShangPinBean.getImgurl(), ivPicture, JiFenShangPinDetailsActivity.this, R.mipmap.default_image);
                        tv_shangpin_shuxing.setText("" + mShangPinBean.getJieshao());
                        tvGoodsName.setText("" + mShangPinBean.getName());
                        tvJinbi.setText("" + mShangPinBean.getJifen());
                        // Both points values are parsed as ints. For example, product 500 against
                        // user 300 gives 500 > 300, so the button turns gray and offers to earn
                        // points, while user 800 leaves the button's text and color unchanged. A
                        // value that is not a number jumps to the empty catch, after the name,
                        // description and points have already been shown.
                        int shangPinjifen = Integer.parseInt(mShangPinBean.getJifen());
                        if (mUserbean != null) {
                            int userJifen = Integer.parseInt(mUserbean.getJifen());
                            if (shangPinjifen > userJifen) {
                                lijiDuihuan.setBackgroundColor(getResources().getColor(R.color.cp_gray));
                                lijiDuihuan.setText("积分不足，去赚积分");
                            }
                        } else {
                            // Without a user record the button reads as redeem; tapping it then
                            // sends a logged-out user to login.
                            lijiDuihuan.setText("立即兑换");
                        }

                    } else {
                        toast("" + resultPacket.getData());
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                return false;
            }
        });
    }

    /**
     * 获取用户积分信息，用于判断积分是否充足
     */
    private void getUserJifenInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        if (isFirstEnter) {
            isFirstEnter = false;
            showProgress();
        }
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_GETUSERINFO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
                // Each failure path still loads the product, so the page fills in even without the
                // user's points.
                getShangPinDetail();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // The dialog is not closed here; getShangPinDetail shows it again and closes it
                // when its own request ends.
                if (isNotEmpty) {
                    mUserbean = JSONUtils.jsonString2Bean(resultPacket.getData(), UserBean.class);
                }
                //获取商品信息
                getShangPinDetail();
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                getShangPinDetail();
                return false;
            }
        });
    }

    @OnClick({R.id.liji_duihuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liji_duihuan:
                // Logged-out users are sent to login instead of having their addresses fetched.
                if (LoginCheckUtils.checkUserIsLogin(mContext)) {
                    getShouHuoDiZhi();
                } else {
                    LoginCheckUtils.openLogin(mContext);
                }

                break;
        }
    }

    private void getShouHuoDiZhi() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_GETADDR, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isNotEmpty) {
                    List<AddressBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), AddressBean.class);
                    if (list != null && !list.isEmpty()) {
                        AddressBean addressBean = null;
                        // The last entry whose is_default is "1" wins, and with none the first
                        // entry is used. With flags "0","1","1" index 2 is chosen; with "0","0"
                        // index 0 is chosen. Each entry needs a non-null is_default for equals to
                        // be called.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIs_default().equals("1")) {
                                addressBean = list.get(i);
                            }
                        }
                        if (addressBean == null) {
                            addressBean = list.get(0);
                        }
                        goDuiHuan(addressBean);

                    } else {
                        // An empty address list, like empty data below, opens the add-address
                        // screen instead of redeeming.
                        Intent intent = new Intent(JiFenShangPinDetailsActivity.this, AddShouHuoDizhiActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(JiFenShangPinDetailsActivity.this, AddShouHuoDizhiActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    private void goDuiHuan(AddressBean addressBean) {
        HashMap<String, String> params = new HashMap<>();
        // The product id comes from the server copy when it loaded, and otherwise from the intent
        // extra.
        params.put("shangpinId", mShangPinBean.getId());
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        params.put("addrId", addressBean.getId());
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.DUIHUAN_DUIHUANSHANGPIN, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // A non-empty result counts as success and closes the page; an empty one only
                // shows a failure toast.
                if (isNotEmpty) {
                    toast("兑换成功");
                    finish();
                } else {
                    toast("兑换失败");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }
}
