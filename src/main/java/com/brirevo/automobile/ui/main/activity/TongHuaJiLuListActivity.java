/*
 * Shows a paged list of TongHuaJiLuBean rows fetched from the server, with pull-to-refresh and
 * load-more. initData builds a single-adapter vlayout list, reads uid and loginkey from shared
 * preferences and requests page one. After that, onRefresh and onLoadMore set isRefresh and
 * currentPage before calling getTongHuaJilu again. The shared callback replaces the held rows on a
 * refresh, appends to them on a load-more, and hands the result to the adapter. On failure it
 * stops both spinners and, for a load-more, steps the page back.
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
import com.brirevo.automobile.bean.TongHuaJiLuBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.TongHuaJiLuListAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class TongHuaJiLuListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_tonghuajilu_list)
    RecyclerView rlvTonghuajiluList;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;

    /**
     * Holds the sub-adapters handed to the DelegateAdapter; here it holds exactly one, the list
     * adapter.
     */
    private List<DelegateAdapter.Adapter> mAdapterList;//一组适配器

    private TongHuaJiLuListAdapter mTongHuaJiLuListAdapter;
    private DelegateAdapter mDelegateAdapter;

    /**
     * Rows shown so far: replaced by a refresh response, extended by a load-more response.
     */
    private List<TongHuaJiLuBean> mTongHuaJiLuList = new ArrayList<>();
    private String loginkey, uid;

    /**
     * Tells the shared callback which kind of request is running. A refresh replaces the rows,
     * while a load-more appends them and undoes its page step if it fails.
     */
    private boolean isRefresh;
    /**
     * num is the page size sent to the server, and currentPage is the one-based page number
     * requested next.
     */
    private int num = 10;
    private int currentPage = 1;
    /**
     * While true, each request shows a progress dialog and each callback closes it again.
     */
    private boolean isFirstEnter = true;

    public TongHuaJiLuListActivity() {
        LayoutID = R.layout.activity_tonghuajilu_list;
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
        title.setTitle("通话记录");

        mAdapterList = new ArrayList<>();

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);

        rlvTonghuajiluList.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

        rlvTonghuajiluList.setRecycledViewPool(viewPool);
        // The pool shared with the RecyclerView keeps at most ten recycled views of view type 1.
        viewPool.setMaxRecycledViews(1, 10);
        rlvTonghuajiluList.setItemAnimator(new DefaultItemAnimator());
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvTonghuajiluList.setAdapter(mDelegateAdapter);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();

        // The list adapter receives this helper, so the top margin of 1 and the white background
        // apply to the area it lays out.
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.WHITE);
        mTongHuaJiLuListAdapter = new TongHuaJiLuListAdapter(this, linearLayoutHelper);
        mAdapterList.add(mTongHuaJiLuListAdapter);

        mDelegateAdapter.setAdapters(mAdapterList);
        // The credentials are read once here and reused for every page request; missing values
        // default to empty strings.
        loginkey = (String) SPUtils.get(this, "loginkey", "");
        uid = (String) SPUtils.get(this, "uid", "");
        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setLoadingListener(this);

        // The first load runs with isRefresh false and currentPage 1, so the first page is
        // appended to the empty list.
        getTongHuaJilu();
    }

    private void getTongHuaJilu() {

        HashMap<String, String> params = new HashMap<>();
        params.put("num", num + "");
        params.put("page", currentPage + "");
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        if (isFirstEnter) {
            showProgress();
        }
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_GETCALLLOG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isFirstEnter) {
                    closeProgress();
                }
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                // Example: a load-more moves currentPage from 2 to 3; if that request fails, the
                // page goes back to 2, so the next pull asks for page 3 again.
                if (!isRefresh) {
                    currentPage--;
                }
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isFirstEnter) {
                    closeProgress();
                }
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                if (isNotEmpty) {
                    List<TongHuaJiLuBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), TongHuaJiLuBean.class);
                    // A non-empty flag with a null or empty parsed list leaves the shown rows
                    // unchanged.
                    if (list != null && !list.isEmpty()) {
                        if (isRefresh) {
                            mTongHuaJiLuList = list;
                        } else {
                            mTongHuaJiLuList.addAll(list);
                        }

                        mTongHuaJiLuListAdapter.setDatas(mTongHuaJiLuList);
                    }
                } else {
                    // On a load-more, an empty result is taken as the end of the data and shows an
                    // end-of-list toast; an empty refresh shows nothing.
                    if (!isRefresh) {
                        toast("我已经到底了");
                    }
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                if (isFirstEnter) {
                    closeProgress();
                }
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                // A status error is handled like a network error: both spinners stop and a failed
                // load-more gives back its page number.
                if (!isRefresh) {
                    currentPage--;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh always restarts from page one, and its response replaces the whole list.
        currentPage = 1;
        getTongHuaJilu();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page is advanced before the request is sent; both failure callbacks undo this step.
        currentPage++;
        getTongHuaJilu();
    }
}
