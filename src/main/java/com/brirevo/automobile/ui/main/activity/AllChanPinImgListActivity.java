/*
 * Shows a list of product image beans, passed in the intent extra "chanpintu", as a three-column
 * grid in a RecyclerView. onCreate binds the views and then calls initData. initData reads the
 * extra, sets up the title bar, and builds a vlayout VirtualLayoutManager and DelegateAdapter. It
 * then hands a single AllChanPinListAdapter, configured with a GridLayoutHelper, to the
 * DelegateAdapter. Tapping an image opens it in ImageViewPagerActivity.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.brirevo.automobile.R;
import com.brirevo.automobile.bean.ShangJiaChanPinTuBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.AllChanPinListAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import java.util.ArrayList;
import java.util.List;

import ry.com.hxf_core.commonUtils.utils.DensityUtil;

public class AllChanPinImgListActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_chanpin_img_list)
    RecyclerView rlvChanpinImgList;
    private List<ShangJiaChanPinTuBean> mShangJiaChanPinList;
    List<DelegateAdapter.Adapter> mAdapters;
    private DelegateAdapter mDelegateAdapter;
    private AllChanPinListAdapter mAllChanPinImgListAdapter;


    public AllChanPinImgListActivity() {
        // Sets the inherited LayoutID at construction, so the value is in place before onCreate
        // runs.
        LayoutID = R.layout.activity_all_chanpin_img_list;
    }


    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which dereferences the bound title and RecyclerView
        // fields straight away.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        // The cast is unchecked. When the extra is absent, the list is null and is passed as null
        // to the adapter below.
        mShangJiaChanPinList = (List<ShangJiaChanPinTuBean>) getIntent().getSerializableExtra("chanpintu");

        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("商家产品");

        mAdapters = new ArrayList<>();
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvChanpinImgList.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvChanpinImgList.setRecycledViewPool(viewPool);
        // Caps pooled holders of view type 1 at ten. Other view types keep the pool's default
        // limit.
        viewPool.setMaxRecycledViews(1, 10);
        rlvChanpinImgList.setItemAnimator(new DefaultItemAnimator());
        // The true flag declares that sub-adapters share one consistent item-type space, so their
        // types are not remapped per adapter.
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvChanpinImgList.setAdapter(mDelegateAdapter);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setGap(DensityUtil.dip2px(this, 4.0F));
        gridLayoutHelper.setBgColor(Color.WHITE);
        // With auto-expand off, a short last row is not stretched. For example, seven items give
        // rows of 3, 3 and 1, and the single item keeps one column's width.
        gridLayoutHelper.setAutoExpand(false);
        mAllChanPinImgListAdapter = new AllChanPinListAdapter(this, gridLayoutHelper, mShangJiaChanPinList);
        mAllChanPinImgListAdapter.setOnItemClickListener(new AllChanPinListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShangJiaChanPinTuBean mChanPinTuBean, int position) {
                Intent intent = new Intent(AllChanPinImgListActivity.this, ImageViewPagerActivity.class);
                intent.putExtra("url", mChanPinTuBean.getImgurl());
                intent.putExtra("jsonArray", JSON.toJSONString(mShangJiaChanPinList));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        mAdapters.add(mAllChanPinImgListAdapter);
        // The DelegateAdapter only renders the adapters registered here, so later additions to
        // mAdapters need another setAdapters call.
        mDelegateAdapter.setAdapters(mAdapters);
    }
}
