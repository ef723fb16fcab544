/*
 * Shows a paged list of merchants for one category and type. Pages of 10 are fetched from the
 * server, filtered by the user's stored city. Pull-to-refresh resets to page 1 and replaces the
 * list; load-more moves to the next page and appends, and a failed load-more steps the page back
 * so the next attempt retries it. Tapping a row opens its detail screen with the row's id, and the
 * header's favourites entry opens the saved list for the same type. The isRefresh and currentPage
 * fields are shared by both triggers and the single request callback, which reads them to decide
 * whether to replace or append.
 */
package com.brirevo.automobile.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ShangJiaIntroBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.ShangJiaListItemAdapter;
import com.brirevo.automobile.ui.main.model.CallPhoneModel;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class ShangJiaListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    @BindView(R.id.rlyt_category_wodeshoucang)
    RelativeLayout rlytCategoryWodeshoucang;
    @BindView(R.id.rlyt_tuiajianshangjia)
    RelativeLayout rlytTuiajianshangjia;
    @BindView(R.id.llyt_header)
    LinearLayout llytHeader;
    @BindView(R.id.rlv_shangjia_list)
    RecyclerView rlvShangjiaList;

    String pageTiaoZhuanType = "";
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;
    private ShangJiaListItemAdapter mShangJiaListItemAdapter;
    private String fenleiName;
    private String type;

    /**
     * Holds all rows loaded so far. A refresh replaces it with the reply's list object, a
     * load-more appends the new page to it, and in both cases the adapter then receives this list.
     */
    private List<ShangJiaIntroBean> mShangJiaIntroBeanItemList = new ArrayList<ShangJiaIntroBean>();
    /**
     * Sent to the server as num, the page size.
     */
    private int num = 10;
    /**
     * Page index starting at 1. Example: after two load-mores it is 3; if that third request fails
     * it drops back to 2, so the next load-more asks for page 3 again.
     */
    private int currentPage = 1;
    /**
     * Tells the shared callback whether to replace the list (refresh) or append to it (load-more).
     */
    private boolean isRefresh = true;
    private String city;

    public ShangJiaListActivity() {
        LayoutID = R.layout.activity_shangjia_list;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        fenleiName = getIntent().getStringExtra("fenleiName");
        type = getIntent().getStringExtra("type");
        // The city comes from the stored userarea value, with an empty string if it is unset. It
        // is read only once, so changing the city elsewhere takes effect only when this screen is
        // reopened. If the extras are missing, fenleiName and type are null and go into the
        // request parameters as null.
        city = (String) SPUtils.get(this, "userarea", "");
        initData();
    }

    private void initData() {

        // The header is made visible only when pageTiaoZhuanType equals conditionshangjialist.
        // Otherwise it keeps the visibility set in the layout.
        if (!StringUtils.isEmpty(pageTiaoZhuanType) && "conditionshangjialist".equals(pageTiaoZhuanType)) {
            llytHeader.setVisibility(View.VISIBLE);
        }
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("商家列表");

        mAdapterList = new ArrayList<>();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvShangjiaList.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvShangjiaList.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(1, 10);
        rlvShangjiaList.setItemAnimator(new DefaultItemAnimator());
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvShangjiaList.setAdapter(mDelegateAdapter);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Adds a 1 px top margin and a white background to the merchant section.
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.WHITE);

        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        // Both gestures are enabled and routed to onRefresh and onLoadMore below.
        swfRefreshlayout.setLoadingListener(this);

        mShangJiaListItemAdapter = new ShangJiaListItemAdapter(this, linearLayoutHelper);
        mAdapterList.add(mShangJiaListItemAdapter);
        mShangJiaListItemAdapter.setOnItemClickListener(new ShangJiaListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShangJiaIntroBean shangJiaIntroBean, int position) {
                Intent it = new Intent(ShangJiaListActivity.this, ShangJiaDetailsActivity.class);
                it.putExtra("shangjiaId", shangJiaIntroBean.getId());
                startActivity(it);
            }

            /**
             * 商家电话
             * @param callList
             * @param shangJiaIntroBean
             */
            @Override
            public void onClickCallBtn(String[] callList, ShangJiaIntroBean shangJiaIntroBean) {

                // Hands the merchant id and all of its numbers to CallPhoneModel.
                CallPhoneModel.CallPhone(ShangJiaListActivity.this, shangJiaIntroBean.getId(), callList);
            }
        });
        mDelegateAdapter.setAdapters(mAdapterList);

        rlytCategoryWodeshoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(ShangJiaListActivity.this, MyShouCangListActivity.class);
                // The favourites screen receives the same type this list was opened with.
                it.putExtra("shoucangType", type);
                startActivity(it);
            }
        });

        // The first page loads with the starting values isRefresh true and currentPage 1, so it
        // replaces the empty list.
        getShangJiaList();
    }

    /**
     * Posts a call-log entry with the inherited uid and loginkey values plus the merchant id and
     * number. On a non-empty reply it dials the number directly, but only if CALL_PHONE is already
     * granted; otherwise nothing happens.
     */
    private void callShangJia(final String shangjiaId, final String phone) {

        HashMap<String, String> mHashMapParams = new HashMap<>();
        mHashMapParams.put("uid", uid);
        mHashMapParams.put("loginkey", loginkey);
        mHashMapParams.put("shangjiaId", shangjiaId);
        mHashMapParams.put("phone", phone);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_ADDCALLLOG, mHashMapParams, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {

                if (isNotEmpty) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));

                    if (ActivityCompat.checkSelfPermission(ShangJiaListActivity.this, Manifest.permission.CALL_PHONE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        // Permission Granted
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Sends the current filters and paging values. The callback reads isRefresh when the reply
     * arrives, not when the request is sent, so it follows whichever mode was set most recently.
     */
    private void getShangJiaList() {

        HashMap<String, String> mHashMapParams = new HashMap<>();
        mHashMapParams.put("city", city);
        mHashMapParams.put("type", type);
        mHashMapParams.put("num", num + "");
        mHashMapParams.put("page", currentPage + "");
        mHashMapParams.put("fenleiName", fenleiName);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHANGJIA_SHANGJIA_LIST, mHashMapParams, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                // Only a failed load-more steps the page back; a failed refresh stays at page 1.
                if (!isRefresh) {
                    currentPage--;
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                if (!isRefresh) {
                    currentPage--;
                }
                return false;
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // Both spinners are stopped first, whatever the outcome. A non-empty reply that
                // parses to a null or empty list changes nothing. An empty reply during load-more
                // shows the end-of-list toast but leaves currentPage advanced, so a further
                // load-more asks for the page after that.
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                if (isNotEmpty) {
                    List<ShangJiaIntroBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), ShangJiaIntroBean.class);
                    if (list != null && !list.isEmpty()) {
                        if (isRefresh) {
                            // The parsed list object itself becomes the stored list, so later
                            // appends go into that object.
                            mShangJiaIntroBeanItemList = list;
                        } else {
                            mShangJiaIntroBeanItemList.addAll(list);
                        }
                        mShangJiaListItemAdapter.setDatas(mShangJiaIntroBeanItemList);
                    }
                } else {
                    if (!isRefresh) {
                        toast("我已经到底了");
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {

        // Goes back to page 1 before the request, dropping any load-more position.
        isRefresh = true;
        currentPage = 1;
        getShangJiaList();
    }

    @Override
    public void onLoadMore() {

        // Example: from page 2, load-more sets currentPage to 3 and requests page 3 with num 10. A
        // failure on that request brings it back to 2.
        isRefresh = false;
        currentPage++;
        getShangJiaList();
    }
}
