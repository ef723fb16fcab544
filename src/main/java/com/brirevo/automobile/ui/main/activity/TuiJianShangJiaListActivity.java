/*
 * Shows a paged list of ShangJiaIntroBean entries with pull-to-refresh and load-more. The entries
 * are filtered by a type from the starting intent and a city read from shared preferences.
 * onCreate reads both values, then initData sets up the list, the adapter's click listener and the
 * first request. After that, onRefresh and onLoadMore adjust isRefresh and currentPage and call
 * getShangJiaList again. A row tap opens ShangJiaDetailsActivity with the entry id, and a
 * call-button tap hands the entry id and its number list to CallPhoneModel.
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

public class TuiJianShangJiaListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_shangjia_list)
    RecyclerView rlvShangjiaList;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    @BindView(R.id.rlyt_category_wodeshoucang)
    RelativeLayout rlytCategoryWodeshoucang;
    @BindView(R.id.rlyt_tuiajianshangjia)
    RelativeLayout rlytTuiajianshangjia;
    @BindView(R.id.llyt_header)
    LinearLayout llytHeader;

    private List<DelegateAdapter.Adapter> mAdapterList;//一组适配器

    private ShangJiaListItemAdapter mShangJiaListItemAdapter;
    private DelegateAdapter mDelegateAdapter;

    /**
     * Entries shown so far: replaced by a refresh response, extended by a load-more response.
     */
    private List<ShangJiaIntroBean> mShangJiaIntroBeanItemList = new ArrayList<>();
    /**
     * type comes from the "type" intent extra and city from the stored userarea value; both go out
     * with every page request.
     */
    private String type;

    private String city;
    private int num = 10;
    private int currentPage = 1;
    /**
     * This flag starts true, so the first response replaces the empty list and an empty first page
     * shows no end-of-list toast.
     */
    private boolean isRefresh = true;


    public TuiJianShangJiaListActivity() {
        LayoutID = R.layout.activity_shangjia_list;
    }

    @Override
    public void initIntent() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Both filter values are read before initData, because initData sends the first request
        // with them.
        type = getIntent().getStringExtra("type");
        city = (String) SPUtils.get(this, "userarea", "");
        initData();
    }

    private void initData() {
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
        // The pool shared with the RecyclerView keeps at most ten recycled views of view type 1.
        viewPool.setMaxRecycledViews(1, 10);
        rlvShangjiaList.setItemAnimator(new DefaultItemAnimator());
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvShangjiaList.setAdapter(mDelegateAdapter);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();

        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.WHITE);
        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        // This activity receives the refresh and load-more callbacks from the layout.
        swfRefreshlayout.setLoadingListener(this);
        mShangJiaListItemAdapter = new ShangJiaListItemAdapter(this, linearLayoutHelper);
        mAdapterList.add(mShangJiaListItemAdapter);

        mDelegateAdapter.setAdapters(mAdapterList);
        // The listener must be set on the adapter before rows can be tapped. The detail screen is
        // keyed by the entry id, and the call helper gets the id plus the number list that the
        // adapter supplies.
        mShangJiaListItemAdapter.setOnItemClickListener(new ShangJiaListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShangJiaIntroBean shangJiaIntroBean, int position) {
                Intent intent = new Intent(TuiJianShangJiaListActivity.this, ShangJiaDetailsActivity.class);
                intent.putExtra("shangjiaId", shangJiaIntroBean.getId());
                startActivity(intent);

            }

            @Override
            public void onClickCallBtn(String[] callList, ShangJiaIntroBean shangJiaIntroBean) {
                CallPhoneModel.CallPhone(TuiJianShangJiaListActivity.this, shangJiaIntroBean.getId(), callList);
            }
        });
        getShangJiaList();
    }

    private void getShangJiaList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("type", type);
        params.put("num", num + "");
        params.put("page", currentPage + "");
        // The progress indicator is shown for every page request, including refreshes and
        // load-mores.
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHANGJIA_GETTUIJIANSHANGJIALIST, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                // A failed load-more rolls currentPage back. For example, a step from 1 to 2 that
                // fails returns to 1, so the next load-more asks for page 2 again.
                if (!isRefresh) {
                    currentPage--;
                }
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                if (isNotEmpty) {
                    List<ShangJiaIntroBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), ShangJiaIntroBean.class);
                    // If parsing yields null or no entries, the shown list is left as it was.
                    if (list != null && !list.isEmpty()) {
                        if (isRefresh) {
                            mShangJiaIntroBeanItemList = list;
                        } else {
                            mShangJiaIntroBeanItemList.addAll(list);
                        }

                        mShangJiaListItemAdapter.setDatas(mShangJiaIntroBeanItemList);
                    }
                } else {
                    // On a load-more, an empty result is taken as the end of the data and shows an
                    // end-of-list toast.
                    if (!isRefresh) {
                        toast("我已经到底了");
                    }
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                swfRefreshlayout.setLoadMore(false);
                swfRefreshlayout.setRefreshing(false);
                // A status error is treated like a network error: both spinners stop and a failed
                // load-more gives its page number back.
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
        // A refresh always restarts from page one, and its response replaces all entries.
        currentPage = 1;
        getShangJiaList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page is advanced before the request is sent; both failure callbacks undo this step.
        currentPage++;
        getShangJiaList();
    }
}
