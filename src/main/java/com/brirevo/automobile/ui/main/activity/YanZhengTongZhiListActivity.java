/*
 * Shows a paged list of PengYouYanzhengBean entries and lets the user answer each one with one of
 * two choices. Pull-to-refresh and load-more both lead to getPengYouYanZhengList. The isRefresh
 * and currentPage fields decide whether a fetched page replaces mPengYouYanZhengList or is
 * appended to it. Answer clicks from the adapter post the choice to PENGYOU_SETYANZHENG and, on
 * success, update the tapped bean in place and redraw the list. The uid and loginkey sent with
 * every request are inherited fields.
 */
package com.brirevo.automobile.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.PengYouYanzhengBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.YanZhengTongZhiListAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

/**
 * 验证通知列表
 */
public class YanZhengTongZhiListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener{

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_yanzheng_tongzhi)
    RecyclerView rlvYanzhengTongzhi;
    @BindView(R.id.swf_refresh_layout)
    CommonSwipeRefreshLayout swfRefreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Holds every row loaded so far. A refresh replaces it with the first page's list, and each
     * load-more appends to it.
     */
    private List<PengYouYanzhengBean> mPengYouYanZhengList = new ArrayList<>();
    private YanZhengTongZhiListAdapter mYanzhengTongzhiAdapter;
    /**
     * Sent as "num" with every list request.
     */
    private int num = 20;//每页个数
    /**
     * A 1-based page number sent as "page". onRefresh resets it to 1, and onLoadMore increments it
     * before the request. A failed load-more decrements it again, so a failure on page 2 drops it
     * back to 1 and the next load-more asks for page 2 again.
     */
    private int currentPage = 1;//当前页数
    /**
     * Set by onRefresh or onLoadMore before each request. The callbacks read it to choose between
     * replacing and appending the rows, and to decide whether to show the empty view. It starts
     * true for the first load from initData.
     */
    private boolean isRefresh = true;//是否是刷新

    public YanZhengTongZhiListActivity() {
        LayoutID = R.layout.activity_yanzheng_tongzhi_list;
    }

    @Override
    public void initIntent() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initTitle();
        initData();
    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("验证通知");
    }

    private void initData() {
        swfRefreshLayout.setPullRefreshEnabled(true);
        swfRefreshLayout.setLoadingMoreEnabled(true);
        // Both gestures report back to this activity through onRefresh and onLoadMore.
        swfRefreshLayout.setLoadingListener(this);

        rlvYanzhengTongzhi.setLayoutManager(new LinearLayoutManager(this));
        mYanzhengTongzhiAdapter = new YanZhengTongZhiListAdapter(this);
        rlvYanzhengTongzhi.setAdapter(mYanzhengTongzhiAdapter);
        // Both buttons lead to the same request and differ only in the res code they pass.
        mYanzhengTongzhiAdapter.setOnItemClickListener(new YanZhengTongZhiListAdapter.OnItemClickListener() {
            @Override
            public void onClickTongyi(PengYouYanzhengBean pengYouYanzhengBean) {
                disposeHaoYouYanZheng("1",pengYouYanzhengBean);
            }

            @Override
            public void onClickJujue(PengYouYanzhengBean pengYouYanzhengBean) {
                disposeHaoYouYanZheng("2",pengYouYanzhengBean);
            }
        });

        getPengYouYanZhengList();
    }

    /**
     * 处理好友验证 res = 1同意 , res = 2拒绝
     */
    private void disposeHaoYouYanZheng(final String res, final PengYouYanzhengBean bean) {
        HashMap<String, String> params = new HashMap<>();
        // The bean's id identifies which entry is being answered.
        params.put("id",bean.getId());
        params.put("res",res);
        params.put("uid",uid);
        params.put("loginkey",loginkey);

        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.PENGYOU_SETYANZHENG, params, new InterfaceDisposeUtils.Callback() {
            // A network failure is ignored: no toast is shown and the bean keeps its previous res.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isNotEmpty){
                    // res is written on the same bean object the list holds, then the adapter is
                    // notified, so that row redraws with its new state without a refetch.
                    bean.setRes(res);
                    mYanzhengTongzhiAdapter.notifyDataSetChanged();
                    if ("1".equals(res)){
                        toast("您已同意");
                    }else if ("2".equals(res)){
                        toast("您已拒绝");
                    }

                }else {
                    // When isNotEmpty is false the answer is reported as failed, and the bean is
                    // left unchanged.
                    toast("请求失败");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    private void getPengYouYanZhengList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("num",num+"");
        params.put("page",currentPage+"");
        params.put("uid",uid);
        params.put("loginkey",loginkey);

        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.PENGYOU_GETYANZHENGLIST, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every callback stops both the refresh and the load-more indicators, since either
                // gesture may have started this request.
                swfRefreshLayout.setLoadMore(false);
                swfRefreshLayout.setRefreshing(false);
                // Only load-more advanced the page, so only load-more rolls it back; a failed
                // refresh stays on page 1.
                if (!isRefresh) currentPage--;
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                swfRefreshLayout.setLoadMore(false);
                swfRefreshLayout.setRefreshing(false);
                if (isNotEmpty){
                    List<PengYouYanzhengBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), PengYouYanzhengBean.class);
                    if (list == null || list.isEmpty()){
                        // An empty page during load-more leaves the current rows and the empty
                        // view as they are, and currentPage keeps its increased value.
                        if (isRefresh) emptyView.setVisibility(View.VISIBLE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                        if (isRefresh) {
                            // The parsed list itself is stored, not a copy, so later load-more
                            // pages are appended into this same object.
                            mPengYouYanZhengList = list;
                        } else {
                            mPengYouYanZhengList.addAll(list);
                        }

                        mYanzhengTongzhiAdapter.setDatas(mPengYouYanZhengList);
                    }

                }else if (isRefresh) {
                    // Only a refresh with no data switches to the empty view; the adapter's rows
                    // are left as they were.
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                swfRefreshLayout.setLoadMore(false);
                swfRefreshLayout.setRefreshing(false);
                if (!isRefresh) currentPage--;
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reset before the request so the callbacks treat the response as the first page.
        isRefresh = true;
        currentPage = 1;
        getPengYouYanZhengList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // Advanced before sending; the error callbacks undo this step.
        currentPage++;
        getPengYouYanZhengList();
    }
}
