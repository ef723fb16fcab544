/*
 * Runs the daily check-in screen, showing the user's name, avatar and points, a check-in button
 * and a paged list of point-detail entries. onCreate reads uid and loginkey from SPUtils and binds
 * the views; initData then builds a vlayout RecyclerView around one JiFenMingXiItemAdapter and
 * starts three independent POST requests: user info, check-in state and page 1 of the point
 * details. Pull-to-refresh and load-more share currentPage and isRefresh, and the list callback
 * reads isRefresh to decide whether a page replaces the list or is appended to it. A tap on the
 * check-in area posts a check-in and, on success, asks for the check-in state again so the button
 * is restyled.
 */
package com.brirevo.automobile.ui.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.JiFenMingXiBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.JiFenMingXiItemAdapter;
import com.brirevo.automobile.ui.main.view.RoundImageView;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;

/**
 * 每日签到
 */
public class EveryDayQianDaoActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_keyongjifen)
    TextView tvKeyongjifen;
    @BindView(R.id.llyt_wode_jifen)
    LinearLayout llytWodeJifen;
    @BindView(R.id.tv_qiandao)
    TextView tvQiandao;
    @BindView(R.id.rlyt_jifen_qiandao)
    RelativeLayout rlytJifenQiandao;
    @BindView(R.id.riv_user_icon)
    RoundImageView riv_user_icon;
    @BindView(R.id.rlv_jifen_mingxi)
    RecyclerView rlv_jifen_mingxi;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;


    /**
     * Both keys are read once in onCreate, before initData, and are sent with every request on
     * this screen; if nothing is stored they are empty strings.
     */
    private String loginkey;
    private String uid;

    /**
     * Backing list for the adapter; a refresh points this field at the newly parsed list, while
     * load-more appends to whichever list it holds, so setDatas is what keeps the adapter in step.
     */
    private List<JiFenMingXiBean> mJiFenMingXiBeanList = new ArrayList<>();
    private DelegateAdapter mDelegateAdapter;
    private JiFenMingXiItemAdapter mJiFenMingXiItemAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;

    /**
     * Page size sent as "num"; currentPage starts at 1 and is sent as "page".
     */
    private int num = 20;
    private int currentPage = 1;
    /**
     * Set by onRefresh and onLoadMore before each list request; it starts true so the first page
     * loaded from initData replaces the list.
     */
    private boolean isRefresh = true;

    /**
     * LayoutID is assigned in the constructor, so it is already set when the inherited onCreate
     * runs.
     */
    public EveryDayQianDaoActivity() {
        LayoutID = R.layout.activity_everyday_qiandao;
    }


    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate and before initData, because initData uses the bound view
        // fields, which are null until binding runs.
        ButterKnife.bind(this);
        // SPUtils.get returns Object, so the stored value is cast to String with "" as the
        // default.
        uid = (String) SPUtils.get(this, "uid", "");
        loginkey = (String) SPUtils.get(this, "loginkey", "");
        initData();

    }

    private void initData() {
        mAdapterList = new ArrayList<>();

        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        //纵向列表
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlv_jifen_mingxi.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlv_jifen_mingxi.setRecycledViewPool(viewPool);
        // Lets the shared pool hold up to 10 recycled views of view type 1.
        viewPool.setMaxRecycledViews(1, 10);
        //设置默认动画
        rlv_jifen_mingxi.setItemAnimator(new DefaultItemAnimator());
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlv_jifen_mingxi.setAdapter(mDelegateAdapter);


        // The adapter starts with the same list object as mJiFenMingXiBeanList.
        mJiFenMingXiItemAdapter = new JiFenMingXiItemAdapter(this, new LinearLayoutHelper(), mJiFenMingXiBeanList);

        mAdapterList.add(mJiFenMingXiItemAdapter);

        mDelegateAdapter.setAdapters(mAdapterList);

        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("签到");

        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setLoadingListener(this);


        // The three requests are not chained, so their callbacks can arrive in any order; each one
        // updates only its own views.
        getUserInfo();
        getUserIsQianDao();
        getJifenMxList();


    }

    /**
     * 获取积分明细
     */
    private void getJifenMxList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        params.put("num", num + "");
        params.put("page", currentPage + "");

        // Both the error and success paths stop the refresh and load-more indicators, so neither
        // spinner stays visible after a reply.
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_GET_JIFENLOG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                // Example: a refresh returning 20 entries replaces the list; a following load-more
                // for page 2 returning 5 entries appends them, giving 25. An empty reply on
                // load-more only shows the end-of-list toast, and on refresh it does nothing.
                if (isNotEmpty) {
                    List<JiFenMingXiBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), JiFenMingXiBean.class);
                    // A null or empty parse result leaves the current list as it is, even during a
                    // refresh.
                    if (list != null && !list.isEmpty()) {
                        if (isRefresh) {
                            mJiFenMingXiBeanList = list;
                        } else {
                            mJiFenMingXiBeanList.addAll(list);
                        }
                        mJiFenMingXiItemAdapter.setDatas(mJiFenMingXiBeanList);
                    }
                } else {
                    if (!isRefresh) {
                        toast("我已经到底了");
                    }

                }
            }


            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                // Hides the dialog shown by getUserInfo, since the requests may finish in any
                // order.
                customProgressDialog.hide();
                return false;
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        // The dialog is shown before the request and hidden in each of the three callbacks.
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_GETUSERINFO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                customProgressDialog.hide();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                customProgressDialog.hide();
                if (isNotEmpty) {
                    UserBean userbean = JSONUtils.jsonString2Bean(resultPacket.getData(), UserBean.class);
                    ImageUtils.getPic(userbean.getHeadurl(), riv_user_icon, EveryDayQianDaoActivity.this, R.drawable.touxiang_img);

                    // String concatenation turns a null name into the text "null" rather than
                    // throwing.
                    tvUserName.setText("" + userbean.getName());
                    // Appending "" yields a String, so the CharSequence overload of setText is
                    // used.
                    tvKeyongjifen.setText(userbean.getJifen() + "");
                }

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                customProgressDialog.hide();
                return false;
            }
        });
    }

    /**
     * 用户是否签到过
     */
    private void getUserIsQianDao() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_ISQIANDAO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {

                if (isNotEmpty) {
                    // The check-in state comes from the msg field: "n" enables the blue button
                    // with white text; any other msg shows the gray button, disables it and sets
                    // the already-checked-in text.
                    String state = resultPacket.getMsg();
                    if ("n".equals(state)) {
                        rlytJifenQiandao.setBackgroundResource(R.drawable.shape_blue_btn_2radius);
                        rlytJifenQiandao.setEnabled(true);

                        tvQiandao.setText("签到");
                        tvQiandao.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        rlytJifenQiandao.setBackgroundResource(R.drawable.shape_gray_btn_2radius);
                        tvQiandao.setText("今日已签到");
                        tvQiandao.setTextColor(Color.parseColor("#666666"));
                        rlytJifenQiandao.setEnabled(false);
                    }
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    @OnClick({R.id.rlyt_jifen_qiandao})
    public void onClick(View view) {
        // Taps that isFastClick rejects are ignored, on top of the debouncing listener installed
        // by the binding class.
        if (!OnClickEventUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.rlyt_jifen_qiandao:
                    //签到
                    goQianDao();
                    break;
            }
        }
    }

    /**
     * 签到
     */
    private void goQianDao() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);

        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_QIANDAO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // Success triggers a fresh check-in state request rather than changing the button
                // locally; the points label and point list are not reloaded here.
                if (isNotEmpty) {
                    getUserIsQianDao();
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        // Going back to page 1 with isRefresh true makes the reply replace the whole list.
        currentPage = 1;

        getJifenMxList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page number goes up before the request, so after the first page the next load-more
        // asks for page 2.
        currentPage++;
        getJifenMxList();
    }
}
