/*
 * Shows a paged list of TongHuaJiLuBean rows, fetched from the User/getCallLog endpoint, in a
 * pull-to-refresh RecyclerView. onCreateView binds the views and calls initData. initData builds a
 * vlayout DelegateAdapter that holds one TongHuaJiLuListAdapter, reads uid and loginkey through
 * SPUtils, and sends the first request. Pull-to-refresh and load-more both go through
 * getTongHuaJilu and differ only in currentPage and isRefresh. The shared callback reads isRefresh
 * to decide whether a page replaces or extends mTongHuaJiLuList. mActivity, set in onAttach, is
 * the context used for every request and toast.
 */
package com.brirevo.automobile.ui.main.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.TongHuaJiLuBean;
import com.brirevo.automobile.ui.main.adapter.TongHuaJiLuListAdapter;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.ToastUtils;

public class BodaRecordListFragment extends Fragment implements CommonSwipeRefreshLayout.LoadingListener {

    /**
     * Rows handed to the adapter. A refresh swaps in the list object parsed from the reply, so
     * later load-more pages are appended to that object.
     */
    private List<TongHuaJiLuBean> mTongHuaJiLuList = new ArrayList<>();
    @BindView(R.id.rlv_tonghuajilu_list)
    RecyclerView rlvTonghuajiluList;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    Unbinder unbinder;
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;
    private Activity mActivity;
    private TongHuaJiLuListAdapter mTongHuaJiLuListAdapter;
    private String loginkey;
    private String uid;
    /**
     * Page size sent as "num". currentPage is the 1-based value sent as "page": onRefresh resets
     * it to 1 and each onLoadMore adds one. For example, a refresh followed by two load-mores
     * sends pages 1, 2 and 3, each with num "10".
     */
    private int num = 10;
    private int currentPage = 1;
    /**
     * Starts false, so the first request from initData appends to the empty list instead of
     * replacing it. It also decides whether an empty reply shows a toast.
     */
    private boolean isRefresh;
    private boolean isFirstEnter = true;

    /**
     * Stores the given id under the "id" argument key. This class never reads that argument back.
     */
    public static BodaRecordListFragment getInstance(String id) {
        BodaRecordListFragment sf = new BodaRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Keeps the host activity for InterfaceDisposeUtils and ToastUtils. Attach comes before
     * onCreateView in the fragment lifecycle, so it is set before initData sends the first
     * request.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_boda_record_list, container, false);
        // Binding must come before initData, which uses rlvTonghuajiluList and swfRefreshlayout;
        // both are null until bound.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        mAdapterList = new ArrayList<>();
        // A vertical VirtualLayoutManager lets the DelegateAdapter lay out each sub-adapter with
        // its own LayoutHelper.
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvTonghuajiluList.setLayoutManager(virtualLayoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvTonghuajiluList.setRecycledViewPool(viewPool);
        // The pool set on this list keeps at most 10 recycled views of view type 1.
        viewPool.setMaxRecycledViews(1, 10);
        rlvTonghuajiluList.setItemAnimator(new DefaultItemAnimator());

        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvTonghuajiluList.setAdapter(mDelegateAdapter);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.WHITE);
        mTongHuaJiLuListAdapter = new TongHuaJiLuListAdapter(getContext(), new LinearLayoutHelper());
        mAdapterList.add(mTongHuaJiLuListAdapter);
        // mTongHuaJiLuListAdapter is the only entry in the list passed to setAdapters, so every
        // row comes from it.
        mDelegateAdapter.setAdapters(mAdapterList);
        // The credentials are read once here and cached. Every later request sends these cached
        // values until the view is created again.
        loginkey = (String) SPUtils.get(getContext(), "loginkey", "");
        uid = (String) SPUtils.get(getContext(), "uid", "");


        // The listener is registered before the first request, so pulls and bottom scrolls reach
        // onRefresh and onLoadMore.
        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setLoadingListener(this);
        getTongHuaJilu();
    }

    /**
     * Posts the request for currentPage. Every callback path first clears the load-more and
     * refreshing indicators, so the spinner stops whether the call fails, returns an error status
     * or succeeds.
     */
    private void getTongHuaJilu() {
        HashMap<String, String> params = new HashMap<>();
        params.put("num", "" + num);
        params.put("page", "" + currentPage);
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        InterfaceDisposeUtils.getOkHttpUtilsPost(mActivity,
                ApiConstants.USER_GETCALLLOG,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swfRefreshlayout.setLoadMore(false);
                        swfRefreshlayout.setRefreshing(false);
                        if (!isRefresh) {
                            currentPage = currentPage - 1;
                        }

                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        swfRefreshlayout.setLoadMore(false);
                        swfRefreshlayout.setRefreshing(false);
                        // When isNotEmpty is true, the data is parsed into beans. A null or empty
                        // parse returns early and leaves both the list and the adapter unchanged.
                        if (isNotEmpty) {
                            List<TongHuaJiLuBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(),
                                    TongHuaJiLuBean.class);

                            if (list == null) {
                                return;
                            }
                            if (list.isEmpty()) {
                                return;
                            }
                            // A refresh replaces all rows with page 1, while load-more appends.
                            // For example, 10 existing rows plus a 10-row page 2 give 20 rows.
                            if (isRefresh) {
                                mTongHuaJiLuList = list;
                            } else {
                                mTongHuaJiLuList.addAll(list);
                            }

                            mTongHuaJiLuListAdapter.setDatas(mTongHuaJiLuList);

                        } else {
                            // For a reply with no data, the toast only shows on load-more, so an
                            // empty refresh stays silent.
                            if (!isRefresh)
                                ToastUtils.showToast(mActivity, "我已经到底了");

                        }

                    }

                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int id) {
                        swfRefreshlayout.setLoadMore(false);
                        swfRefreshlayout.setRefreshing(false);
                        if (!isRefresh) {
                            currentPage = currentPage - 1;
                        }
                        return false;
                    }
                });

    }

    /**
     * Requests page 1 with isRefresh true, so the reply replaces the list.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        getTongHuaJilu();
    }

    /**
     * Requests the next page with isRefresh false, so the reply is appended.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        currentPage = currentPage + 1;
        getTongHuaJilu();
    }

}
