/*
 * Shows a paged list of ShangJiaTongHuaJiLuBean rows for one id, fetched from the
 * Shangjia/getCallLog endpoint, and reuses the fragment_boda_record_list layout. onCreateView
 * binds the views and calls initData. initData reads the "id" argument, builds a vlayout
 * DelegateAdapter around one ShangJiaTongHuaJiLuShowPhoneListAdapter and sends the first request.
 * onRefresh and onLoadMore both call getTongHuaJilu after setting currentPage and isRefresh. The
 * shared callback uses isRefresh to replace or extend mTongHuaJiLuList. The request carries only
 * the id and paging values, with no uid or loginkey.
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
import com.brirevo.automobile.bean.ShangJiaTongHuaJiLuBean;
import com.brirevo.automobile.ui.main.adapter.ShangJiaTongHuaJiLuShowPhoneListAdapter;
import com.brirevo.automobile.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.ToastUtils;

public class JieTingRecordListFragment extends Fragment implements CommonSwipeRefreshLayout.LoadingListener {
    /**
     * Read from the arguments in initData and sent as the "id" request parameter.
     */
    private String strId;
    /**
     * Rows shown by the adapter. A refresh assigns the parsed reply list itself, and load-more
     * then appends to that object.
     */
    private List<ShangJiaTongHuaJiLuBean> mTongHuaJiLuList = new ArrayList<>();
    @BindView(R.id.rlv_tonghuajilu_list)
    RecyclerView rlvTonghuajiluList;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    Unbinder unbinder;
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;
    private Activity mActivity;
    private ShangJiaTongHuaJiLuShowPhoneListAdapter mTongHuaJiLuListAdapter;
    /**
     * Page size sent as "num". currentPage is the 1-based "page" value: it is reset to 1 on
     * refresh and raised by one per load-more. For example, two load-mores after start send page 2
     * and then page 3.
     */
    private int num = 10;
    private int currentPage = 1;
    /**
     * Starts true, so the first request from initData replaces the list with page 1, exactly like
     * a pull-to-refresh.
     */
    private boolean isRefresh = true;
    private boolean isFirstEnter = true;

    /**
     * getInstance is the only path that sets the "id" argument. A fragment built any other way has
     * null arguments, and initData then throws on getArguments().
     */
    public static JieTingRecordListFragment getInstance(String id) {
        JieTingRecordListFragment sf = new JieTingRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Keeps the host activity. It serves as the context for the layout manager, the adapter,
     * requests and toasts, and it is set before onCreateView runs.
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
        // initData reads the bound views, so binding must happen first.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // If the "id" key is absent, strId stays null, and the string concatenation in
        // getTongHuaJilu sends the text "null".
        strId = getArguments().getString("id");
        mAdapterList = new ArrayList<>();

        // The vertical VirtualLayoutManager lets DelegateAdapter position the sub-adapter through
        // its LayoutHelper.
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvTonghuajiluList.setLayoutManager(virtualLayoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvTonghuajiluList.setRecycledViewPool(viewPool);
        // The pool keeps at most 10 recycled views of view type 1 for this list.
        viewPool.setMaxRecycledViews(1, 10);
        rlvTonghuajiluList.setItemAnimator(new DefaultItemAnimator());

        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvTonghuajiluList.setAdapter(mDelegateAdapter);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.WHITE);
        // This single sub-adapter supplies every row registered through setAdapters.
        mTongHuaJiLuListAdapter = new ShangJiaTongHuaJiLuShowPhoneListAdapter(mActivity, new LinearLayoutHelper());
        mAdapterList.add(mTongHuaJiLuListAdapter);
        mDelegateAdapter.setAdapters(mAdapterList);
        // The listener is set before the first request, so pulls and bottom scrolls reach
        // onRefresh and onLoadMore.
        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setLoadingListener(this);
        getTongHuaJilu();
    }

    /**
     * Sends the current page for strId. Each callback clears both loading indicators before
     * anything else, so the spinner stops on failure, error status or success.
     */
    private void getTongHuaJilu() {
        HashMap<String, String> params = new HashMap<>();
        params.put("num", "" + num);
        params.put("page", "" + currentPage);
        params.put("id", "" + strId);
        InterfaceDisposeUtils.getOkHttpUtilsPost(mActivity,
                ApiConstants.SHANGJIA_GETCALL_LOG,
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
                        // A null or empty parse of the reply data returns early, leaving the
                        // current rows and the adapter unchanged.
                        if (isNotEmpty) {
                            List<ShangJiaTongHuaJiLuBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(),
                                    ShangJiaTongHuaJiLuBean.class);

                            if (list == null) {
                                return;
                            }
                            if (list.isEmpty()) {
                                return;
                            }
                            // On refresh the parsed page becomes the whole list. Otherwise it is
                            // appended, so 10 rows plus a 10-row page give 20.
                            if (isRefresh) {
                                mTongHuaJiLuList = list;
                            } else {
                                mTongHuaJiLuList.addAll(list);
                            }

                            mTongHuaJiLuListAdapter.setDatas(mTongHuaJiLuList);

                        } else {
                            // Unlike BodaRecordListFragment, this toast shows on any reply without
                            // data, including a refresh.
                            ToastUtils.showToast(mActivity, "已经到底了");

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
     * Resets to page 1 and marks the reply as a replacement.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        getTongHuaJilu();
    }

    /**
     * Moves to the next page and marks the reply to be appended.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        currentPage = currentPage + 1;
        getTongHuaJilu();
    }

}
