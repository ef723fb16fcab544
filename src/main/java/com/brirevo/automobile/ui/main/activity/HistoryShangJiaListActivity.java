/*
 * Lists ShangJiaIntroBean rows stored locally through GreenDao, filtered by the "type" extra,
 * without any network request. onCreate queries the DAO before initData runs, so the rows are
 * ready when the adapter is built. initData sets up a VirtualLayoutManager with a DelegateAdapter
 * that holds one ShangJiaListItemAdapter and turns off refresh and load-more. Taps open the detail
 * screen by merchant id, and call buttons go to CallPhoneModel.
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
import com.brirevo.automobile.bean.ShangJiaIntroBean;
import com.brirevo.automobile.db.ShangJiaIntroBeanDao;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.ShangJiaListItemAdapter;
import com.brirevo.automobile.ui.main.model.CallPhoneModel;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.GreenDaoUtils;

import java.util.ArrayList;
import java.util.List;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class HistoryShangJiaListActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_shangjia_list)
    RecyclerView rlvShangjiaList;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    String pageTiaoZhuanType = "";
    @BindView(R.id.rlyt_category_wodeshoucang)
    RelativeLayout rlytCategoryWodeshoucang;
    @BindView(R.id.rlyt_tuiajianshangjia)
    RelativeLayout rlytTuiajianshangjia;
    @BindView(R.id.llyt_header)
    LinearLayout llytHeader;


    private List<DelegateAdapter.Adapter> mAdapterList;
    private DelegateAdapter mDelegateAdapter;
    private ShangJiaListItemAdapter mShangJiaListItemAdapter;
    /**
     * Starts empty and is replaced in onCreate by the query result before initData reads it.
     */
    private List<ShangJiaIntroBean> mShangJiaIntroBeanItemList = new ArrayList<>();
    private ShangJiaIntroBeanDao mShangJiaIntroBeanDao;
    /**
     * Filter value from the "type" extra, compared against each stored row's Type property.
     */
    private String  type;

    public HistoryShangJiaListActivity() {
        LayoutID = R.layout.activity_shangjia_list;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        mShangJiaIntroBeanDao = GreenDaoUtils.getSingleTon(this).getDaoSession(this).getShangJiaIntroBeanDao();
        // Loads, all at once, every stored row whose Type equals type; the list is fixed for the
        // life of this screen.
        mShangJiaIntroBeanItemList = mShangJiaIntroBeanDao.queryBuilder().where(ShangJiaIntroBeanDao.Properties.Type.eq(type)).list();
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("商家列表");

        mAdapterList = new ArrayList<>();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(HistoryShangJiaListActivity.this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvShangjiaList.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvShangjiaList.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled holders of view type 1 in this list's own pool.
        viewPool.setMaxRecycledViews(1, 10);
        rlvShangjiaList.setItemAnimator(new DefaultItemAnimator());
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvShangjiaList.setAdapter(mDelegateAdapter);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The single linear section gets a 1-pixel top margin and a white background.
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.WHITE);
        // Both gestures are off because the rows come from local storage once and are never
        // reloaded here.
        swfRefreshlayout.setPullRefreshEnabled(false);
        swfRefreshlayout.setLoadingMoreEnabled(false);
        mShangJiaListItemAdapter = new ShangJiaListItemAdapter(HistoryShangJiaListActivity.this, linearLayoutHelper);
        mAdapterList.add(mShangJiaListItemAdapter);
        // The sub-adapter is registered with the DelegateAdapter before its data is set, so the
        // list shows rows once setDatas runs.
        mDelegateAdapter.setAdapters(mAdapterList);
        mShangJiaListItemAdapter.setDatas(mShangJiaIntroBeanItemList);
        //商家点击事件
        mShangJiaListItemAdapter.setOnItemClickListener(new ShangJiaListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShangJiaIntroBean shangJiaIntroBean, int position) {
                Intent intent = new Intent(HistoryShangJiaListActivity.this, ShangJiaDetailsActivity.class);
                // Only the merchant id is passed, so the detail screen has to load the rest
                // itself.
                intent.putExtra("shangjiaId", shangJiaIntroBean.getId());
                startActivity(intent);
            }

            @Override
            public void onClickCallBtn(String[] callList, ShangJiaIntroBean shangjia) {
                // Hands over the numbers from the row along with the merchant id.
                CallPhoneModel.CallPhone(HistoryShangJiaListActivity.this,shangjia.getId(),callList);
            }
        });
    }

}
