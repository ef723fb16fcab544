/*
 * Shows the user's saved merchants as a paged, pull-to-refresh list. onCreate reads the optional
 * collection type from the intent and uid and loginkey from SPUtils, then initData builds a
 * vlayout DelegateAdapter holding one MyShouCangListItemAdapter and requests the first page.
 * onRefresh and onLoadMore set isRefresh and currentPage before calling getMyShouCangList. Its
 * callback reads those same fields to replace or append to mShangJiaIntroBeanItemList, or to undo
 * a failed page step. Each response entry carries merchant details as a nested JSON string that is
 * parsed again into ShangJiaIntroBean.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.MyShouCangBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ShangJiaIntroBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.MyShouCangListItemAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class MyShouCangListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_shangjia_list)
    RecyclerView rlvShangjiaList;

    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;
    private MyShouCangListItemAdapter myShouCangListItemAdapter;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;

    /**
     * These are read once in onCreate, and uid and loginkey fall back to an empty string when
     * nothing is stored. A null or empty type is left out of the request.
     */
    private String strShoucangType,uid,loginkey;
    /**
     * The first request sets this to false, so the progress indicator is shown only once and not
     * on each refresh or load-more.
     */
    private boolean isFirstEnter = true;

    public MyShouCangListActivity() {
        LayoutID = R.layout.activity_myshoucang_list;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initData, which dereferences title, rlvShangjiaList and
        // swfRefreshlayout.
        ButterKnife.bind(this);
        strShoucangType = getIntent().getStringExtra("shoucangType");
        uid = (String) SPUtils.get(MyShouCangListActivity.this, "uid","");
        loginkey = (String) SPUtils.get(MyShouCangListActivity.this, "loginkey","");
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("我的收藏");

        mAdapterList = new ArrayList<>();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvShangjiaList.setLayoutManager(virtualLayoutManager);
        // A dedicated pool that keeps up to 10 recycled views of view type 1.
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvShangjiaList.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(1, 10);
        rlvShangjiaList.setItemAnimator(new DefaultItemAnimator());
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvShangjiaList.setAdapter(mDelegateAdapter);
        // The single sub-adapter lays its items out as a vertical list with a 1-pixel top margin
        // on a white background.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.WHITE);
        myShouCangListItemAdapter = new MyShouCangListItemAdapter(this, linearLayoutHelper);
        mAdapterList.add(myShouCangListItemAdapter);
        mDelegateAdapter.setAdapters(mAdapterList);
        // Tapping an entry opens ShangJiaDetailsActivity with the merchant id under the extra key
        // shangjiaId. The call-button callback does nothing here.
        myShouCangListItemAdapter.setOnItemClickListener(new MyShouCangListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShangJiaIntroBean itemData, int position) {
                Intent intent = new Intent(MyShouCangListActivity.this, ShangJiaDetailsActivity.class);
                intent.putExtra("shangjiaId",itemData.getId());
                startActivity(intent);
            }

            @Override
            public void onClickCallBtn(String[] strings) {

            }
        });
        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setLoadingListener(this);
        // The first load runs with isRefresh true and currentPage 1, so its result replaces the
        // list rather than appending to it.
        getMyShouCangList();

    }

    /**
     * Posts num, page, the optional type, uid and loginkey to SHOUCANG_GETSHANGJIASHOUCANG. Every
     * callback branch stops both the refresh and the load-more indicators before handling the
     * outcome.
     */
    private void getMyShouCangList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("num",num+"");
        hashMap.put("page",currentPage+"");
        if (!StringUtils.isEmpty(strShoucangType)){
            hashMap.put("type",strShoucangType);
        }
        hashMap.put("uid",uid);
        hashMap.put("loginkey",loginkey);
        if (isFirstEnter){
            isFirstEnter = false;
            showProgress();
        }
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHOUCANG_GETSHANGJIASHOUCANG, hashMap, new InterfaceDisposeUtils.Callback() {
            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                // A failed load-more steps currentPage back, so the next load-more asks for the
                // same page again. For example, if page 3 fails, currentPage returns to 2 and the
                // next onLoadMore requests 3 again. A failed refresh leaves currentPage at 1.
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                if (!isRefresh) {
                    currentPage--;
                }
                return false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                if (!isRefresh) {
                    currentPage--;
                }
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                if (isNotEmpty){
                    // Each MyShouCangBean holds the merchant details as a JSON string in
                    // shangjia_info, which is parsed separately into one ShangJiaIntroBean per
                    // entry.
                    List<MyShouCangBean> myShouCangBeanList = JSONUtils.jsonString2Beans(resultPacket.getData(), MyShouCangBean.class);
                    if (myShouCangBeanList!=null&&!myShouCangBeanList.isEmpty()){
                        List<ShangJiaIntroBean> shangJiaIntroBeenList = new ArrayList<>();//商家简介列表
                        for (int i = 0; i < myShouCangBeanList.size(); i++) {
                            shangJiaIntroBeenList.add(JSONUtils.jsonString2Bean(myShouCangBeanList.get(i).getShangjia_info(),ShangJiaIntroBean.class));
                        }
                        // A refresh, or the first batch ever received, replaces the list, and
                        // later pages append to it. Page 1 with 10 entries followed by page 2 with
                        // 4 gives 14 rows.
                        if (isRefresh || mShangJiaIntroBeanItemList == null) {
                            mShangJiaIntroBeanItemList = shangJiaIntroBeenList;
                        }else{
                            mShangJiaIntroBeanItemList.addAll(shangJiaIntroBeenList);
                        }
                        myShouCangListItemAdapter.setDatas(mShangJiaIntroBeanItemList);
                        rlvShangjiaList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }else {
                    // An empty result swaps in the empty view only on a refresh. After a load-more
                    // the existing rows stay and currentPage keeps its advanced value.
                    if (isRefresh){
                        rlvShangjiaList.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }
    /**
     * These are the page size sent as num, the 1-based page index, and whether the pending request
     * is a refresh (replace) or a load-more (append).
     */
    private int num = 10;
    private int currentPage = 1;
    private boolean isRefresh = true;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Holds the merchant rows accumulated across pages and stays null until the first non-empty
     * response.
     */
    private List<ShangJiaIntroBean> mShangJiaIntroBeanItemList;

    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        getMyShouCangList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page is advanced before the request, and the error callbacks undo the step.
        currentPage++;
        getMyShouCangList();
    }
}
