/*
 * Shows a paged list of call-log entries for one merchant, passed in as a ShangJiaIntroBean, with
 * pull-to-refresh and load-more. onCreate binds the views, reads the bean and calls initData.
 * initData builds a single-section vlayout RecyclerView and fires the first request.
 * getTongHuaJilu posts num, page and id; its callback stops the indicators and then replaces or
 * extends mTongHuaJiLuList. onRefresh and onLoadMore only set currentPage and isRefresh before
 * calling getTongHuaJilu, so those two fields carry state between the listener methods and the
 * callback.
 */
package com.brirevo.automobile.ui.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.brirevo.automobile.bean.ShangJiaTongHuaJiLuBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.ShangJiaTongHuaJiLuListAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class ShangJiaTongHuaJiLuListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_tonghuajilu_list)
    RecyclerView rlvTonghuajiluList;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    private DelegateAdapter mDelegateAdapter;
    private ShangJiaTongHuaJiLuListAdapter mTongHuaJiLuListAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;
    private ShangJiaIntroBean mShangJiaIntroBean;
    private List<ShangJiaTongHuaJiLuBean> mTongHuaJiLuList = new ArrayList<>();
    /**
     * Page size sent as num on every request. Nothing here changes it.
     */
    private int num = 10;
    /**
     * One-based page index: onRefresh resets it to 1, and each onLoadMore adds one.
     */
    private int currentPage = 1;
    /**
     * Read by the success callback: true means the fetched page replaces the list, false means it
     * is appended.
     */
    private boolean isRefresh = true;
    private boolean isFirstEnter = true;

    {
        // Set in an instance initializer, so the layout id is in place before onCreate runs.
        LayoutID = R.layout.activity_tonghuajilu_list;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData touches title and the list.
        ButterKnife.bind(this);
        // The extra is cast to ShangJiaIntroBean, and every request reads its getId(), so the
        // intent must carry it under "shangjia".
        mShangJiaIntroBean = (ShangJiaIntroBean) getIntent().getSerializableExtra("shangjia");
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);

        title.setTitle("通话记录");

        mAdapterList = new ArrayList<>();

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvTonghuajiluList.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvTonghuajiluList.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 1 in the pool given to this list.
        viewPool.setMaxRecycledViews(1, 10);
        rlvTonghuajiluList.setItemAnimator(new DefaultItemAnimator());
        // DelegateAdapter hands row positions to the sub-adapters in mAdapterList; here the only
        // one is the call-log adapter.
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvTonghuajiluList.setAdapter(mDelegateAdapter);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.parseColor("#FFFFFF"));
        mTongHuaJiLuListAdapter = new ShangJiaTongHuaJiLuListAdapter(this, new LinearLayoutHelper());
        mAdapterList.add(mTongHuaJiLuListAdapter);

        mDelegateAdapter.setAdapters(mAdapterList);

        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setLoadingListener(this);
        // The first page is requested as soon as the list is set up.
        getTongHuaJilu();
    }

    private void getTongHuaJilu() {
        HashMap<String, String> params = new HashMap<>();
        // Values go as strings, e.g. num "10" and page "1" on the first call.
        params.put("num", num + "");
        params.put("page", currentPage + "");
        params.put("id", mShangJiaIntroBean.getId() + "");
        // The progress dialog depends on isFirstEnter, and every callback closes it under the same
        // check.
        if (isFirstEnter) {
            showProgress();
        }
        InterfaceDisposeUtils.getOkHttpUtilsPost(ShangJiaTongHuaJiLuListActivity.this, ApiConstants.SHANGJIA_GETCALL_LOG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isFirstEnter) {
                    closeProgress();
                }
                // All three callbacks stop both indicators, so the layout can take another pull or
                // load-more.
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isFirstEnter) {
                    closeProgress();
                }
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                if (isNotEmpty) {
                    List<ShangJiaTongHuaJiLuBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), ShangJiaTongHuaJiLuBean.class);
                    // A null or empty parse returns early, leaving the list and adapter as they
                    // were.
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // Example: page 1 brings 10 rows and replaces the list. A load-more then asks
                    // for page 2, its 10 rows are appended, and the adapter receives 20.
                    if (isRefresh) {
                        mTongHuaJiLuList = list;
                    } else {
                        mTongHuaJiLuList.addAll(list);
                    }
                    mTongHuaJiLuListAdapter.setDatas(mTongHuaJiLuList);
                } else {
                    // A success with no data shows the end-of-list toast and leaves the rows
                    // unchanged.
                    toast("已经到底了");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                if (isFirstEnter) {
                    closeProgress();
                }
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                // The false result goes back to InterfaceDisposeUtils, which decides what it
                // means.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        getTongHuaJilu();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page is advanced before the request is sent.
        currentPage = currentPage + 1;
        getTongHuaJilu();
    }
}
