/*
 * Builds a screen that fetches a list of PengYouBean entries from the server and shows them in a
 * vertical RecyclerView. After the views are bound, the title bar is set up,
 * PengYouTongXunLuListAdapter is attached over a held list, and the stored uid and loginkey are
 * posted to PENGYOU_GETPENGYOULIST. A reply flagged as non-empty is parsed into a new list that
 * replaces the held one and is handed to the adapter. Tapping the notification row opens
 * YanZhengTongZhiListActivity.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.PengYouBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.PengYouTongXunLuListAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;

public class PengYouTongXunLuActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_pengyou_list)
    RecyclerView rlv_pengyou_list;
    @BindView(R.id.llyt_tongzhi)
    LinearLayout llytTongzhi;

    /**
     * The layout id is stored in the constructor, so LayoutID already holds this screen's layout
     * by the time super.onCreate runs.
     */
    public PengYouTongXunLuActivity() {
        LayoutID = R.layout.activity_pengyou_tongxunlu;
    }

    private PengYouTongXunLuListAdapter mAdapter;

    /**
     * Starts as an empty list so the adapter is built over a non-null data set before the request
     * returns.
     */
    private List<PengYouBean> mPengYouBeanList = new ArrayList<>();

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate and before initTitle and initData, which both use the
        // @BindView fields that stay null until this call.
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    private void initData() {
        mAdapter = new PengYouTongXunLuListAdapter(this, mPengYouBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_pengyou_list.setLayoutManager(linearLayoutManager);
        rlv_pengyou_list.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new PengYouTongXunLuListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PengYouBean pengYouBean, int position) {

            }
        });

        // The request starts only after the adapter is created and attached, so the success
        // callback always has an mAdapter to pass the parsed list to.
        getPengYouList();
    }

    private void getPengYouList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.PENGYOU_GETPENGYOULIST, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // Only a reply flagged as non-empty changes the list; otherwise the screen keeps
                // what it had, which on first load is the empty list.
                if (isNotEmpty) {
                    mPengYouBeanList = JSONUtils.jsonString2Beans(resultPacket.getData(), PengYouBean.class);
                    mAdapter.setDatas(mPengYouBeanList);
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("通讯录");
    }

    @OnClick({R.id.llyt_tongzhi})
    public void onClick(View view) {
        // Taps that OnClickEventUtils.isFastClick reports as too quick are ignored, so rapid
        // repeat taps start no extra activity.
        if (!OnClickEventUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.llyt_tongzhi:
                    Intent intent = new Intent(this, YanZhengTongZhiListActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }


}
