/*
 * Shows the logged-in user's exchange records as a paged list with pull-to-refresh and load-more.
 * initData reads uid and loginkey from SPUtils, puts a single linear sub-adapter inside a vlayout
 * DelegateAdapter, sets up the title bar and swipe layout, and then sends the first request.
 * onRefresh and onLoadMore set isRefresh and currentPage before they call getDuiHuanJiLu. Its
 * callback reads those same fields to decide whether to replace or append the list, and whether to
 * roll the page back on failure.
 */
package com.brirevo.automobile.ui.main.activity;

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
import com.brirevo.automobile.bean.DuiHuanJiLuBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.JiFenDuiHuanJiluAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class JiFenDuiHuanJiluActivity  extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener{
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_duihuan_jilu)
    RecyclerView rlvDuihuanJilu;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    /**
     * Records gathered across pages. It stays null until the first non-empty response, and the
     * whole list is handed to the adapter after each change.
     */
    private List<DuiHuanJiLuBean> mDuiHuanJiLuList;

    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;
    private JiFenDuiHuanJiluAdapter mJiFenDuiHuanJiLuAdapter;
    private String uid;
    private String loginkey;
    /**
     * Decides whether getDuiHuanJiLu shows the progress indicator before a request is sent.
     */
    private boolean isFirstEnter = true;

    public JiFenDuiHuanJiluActivity() {
        LayoutID = R.layout.activity_jifen_duihuan_jilu;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initData, because initData uses the bound views at once.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * num is the page size sent with each request. currentPage counts from 1 and goes back to 1 on
     * refresh. isRefresh tells the response handler whether to replace the list or append to it.
     */
    private  int num = 10;
    private  int currentPage = 1;
    private boolean isRefresh = true;
    private void initData() {

        // Both values fall back to an empty string when not stored. They are read once here and
        // reused for every page request.
        uid = (String) SPUtils.get(this , "uid" , "");
        loginkey = (String) SPUtils.get(this , "loginkey" , "");

        mAdapterList = new ArrayList<>();

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvDuihuanJilu.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvDuihuanJilu.setRecycledViewPool(viewPool);
        // Keeps up to 10 spare views of view type 1 in this list's own pool.
        viewPool.setMaxRecycledViews(1, 10);
        rlvDuihuanJilu.setItemAnimator(new DefaultItemAnimator());

        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager , true);
        rlvDuihuanJilu.setAdapter(mDelegateAdapter);

        // The only sub-adapter, laid out as a single vertical column.
        mJiFenDuiHuanJiLuAdapter = new JiFenDuiHuanJiluAdapter(this , new LinearLayoutHelper());
        mAdapterList.add(mJiFenDuiHuanJiLuAdapter);
        mDelegateAdapter.setAdapters(mAdapterList);

        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("兑换记录");

        // The listener registered here receives onRefresh and onLoadMore, which drive all later
        // requests.
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingListener(this);

        // The first load runs with isRefresh true and currentPage 1, so its result replaces the
        // list.
        getDuiHuanJiLu();
    }

    /**
     * Posts the credentials with the page number and page size. Every callback path stops both the
     * refresh and the load-more spinner.
     */
    private void getDuiHuanJiLu() {
        HashMap<String , String> params = new HashMap<>();
        params.put("uid" , uid);
        params.put("loginkey" , loginkey);
        params.put("page" , currentPage + "");
        params.put("num" , num + "");
        if(isFirstEnter){
            showProgress();
        }
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.DUIHUAN_DUIHUANLOG , params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again. If page 3 fails, currentPage drops back to 2 and the retry requests
                // 3.
                if(!isRefresh){
                    currentPage -- ;
                }
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                // An empty page is reported as the end of the data. The list is left unchanged and
                // currentPage keeps its incremented value.
                if(isNotEmpty){
                    List<DuiHuanJiLuBean> list = JSONUtils.jsonString2Beans(resultPacket.getData() , DuiHuanJiLuBean.class) ;
                    // Replaces the list on refresh, or when nothing is held yet; otherwise
                    // appends. With num at 10, two successful pages give 20 records.
                    if(isRefresh || mDuiHuanJiLuList == null){
                        mDuiHuanJiLuList = list ;
                    } else{
                        mDuiHuanJiLuList.addAll(list) ;
                    }
                    mJiFenDuiHuanJiLuAdapter.setDatas(mDuiHuanJiLuList);
                } else{
                    toast("已经到底了");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                if(!isRefresh){
                    currentPage -- ;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        isRefresh = true ;
        currentPage = 1 ;
        getDuiHuanJiLu();
    }

    @Override
    public void onLoadMore() {
        // Increments before the request is sent; both failure callbacks undo it.
        isRefresh = false ;
        currentPage ++ ;
        getDuiHuanJiLu();
    }
}
