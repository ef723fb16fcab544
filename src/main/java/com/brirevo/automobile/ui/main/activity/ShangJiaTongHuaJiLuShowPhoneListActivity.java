/*
 * Shows a paged call-log list for a merchant whose id arrives as a string extra, with
 * pull-to-refresh and load-more. After binding, initData sets up a vlayout RecyclerView holding
 * one adapter and requests the first page. getTongHuaJilu posts num, page and strId. Its callback
 * stops both indicators and then swaps or extends mTongHuaJiLuList, depending on isRefresh. The
 * two listener methods only adjust currentPage and isRefresh before fetching again, so those
 * fields are what the listener and the response handler share.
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
import com.brirevo.automobile.bean.ShangJiaTongHuaJiLuBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.ShangJiaTongHuaJiLuShowPhoneListAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class ShangJiaTongHuaJiLuShowPhoneListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_tonghuajilu_list)
    RecyclerView rlvTonghuajiluList;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    private DelegateAdapter mDelegateAdapter;
    private ShangJiaTongHuaJiLuShowPhoneListAdapter mTongHuaJiLuListAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;
    private List<ShangJiaTongHuaJiLuBean> mTongHuaJiLuList = new ArrayList<>();
    /**
     * Rows requested per page. Every call sends it as num.
     */
    private int num = 10;
    /**
     * Starts at 1, returns to 1 on refresh, and grows by one on each load-more.
     */
    private int currentPage = 1;
    /**
     * Decides in the success callback between replacing the list and appending to it.
     */
    private boolean isRefresh = true;
    private boolean isFirstEnter = true;
    /**
     * Merchant id taken from the intent and sent unchanged as the id parameter.
     */
    private String strId;

    {
        // The layout id is assigned at construction, before onCreate runs.
        LayoutID = R.layout.activity_tonghuajilu_list;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens before initData uses title, the list and the refresh layout.
        ButterKnife.bind(this);
        // The id is read once here and reused for every page request.
        strId = getIntent().getStringExtra("shangjiaId");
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
        // The pool keeps up to 10 spare views of view type 1.
        viewPool.setMaxRecycledViews(1, 10);
        rlvTonghuajiluList.setItemAnimator(new DefaultItemAnimator());
        // The list's only adapter is this DelegateAdapter, which passes positions on to the
        // adapters in mAdapterList.
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvTonghuajiluList.setAdapter(mDelegateAdapter);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.parseColor("#FFFFFF"));
        mTongHuaJiLuListAdapter = new ShangJiaTongHuaJiLuShowPhoneListAdapter(this, new LinearLayoutHelper());
        mAdapterList.add(mTongHuaJiLuListAdapter);

        mDelegateAdapter.setAdapters(mAdapterList);

        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setLoadingListener(this);
        // The first page loads as soon as the list is ready.
        getTongHuaJilu();
    }

    private void getTongHuaJilu() {
        HashMap<String, String> params = new HashMap<>();
        // On the first call this sends num "10" and page "1".
        params.put("num", num + "");
        params.put("page", currentPage + "");
        params.put("id", strId + "");
        // Showing progress depends on isFirstEnter, and each callback closes it under the same
        // test.
        if (isFirstEnter) {
            showProgress();
        }
        InterfaceDisposeUtils.getOkHttpUtilsPost(ShangJiaTongHuaJiLuShowPhoneListActivity.this, ApiConstants.SHANGJIA_GETCALL_LOG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isFirstEnter) {
                    closeProgress();
                }
                // Both indicators are reset whatever the outcome, so the user can pull or load
                // more again.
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
                    // A null or empty parse changes nothing and returns.
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // Example: after two pages of 10, a pull-to-refresh fetches page 1 again and
                    // its 10 rows replace the 20 shown.
                    if (isRefresh) {
                        mTongHuaJiLuList = list;
                    } else {
                        mTongHuaJiLuList.addAll(list);
                    }
                    mTongHuaJiLuListAdapter.setDatas(mTongHuaJiLuList);
                } else {
                    // An empty success shows the end-of-list toast and keeps the rows.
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
                // The false result is handed back to InterfaceDisposeUtils, which gives it its
                // meaning.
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
        // The page number is incremented before the request goes out.
        currentPage = currentPage + 1;
        getTongHuaJilu();
    }
}
