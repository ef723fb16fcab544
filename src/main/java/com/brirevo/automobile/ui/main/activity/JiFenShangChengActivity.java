/*
 * Shows the points mall: a two-column paged grid of goods, the user's available points, and links
 * to the exchange records, the points rules and each item's details. initData sets up a vlayout
 * DelegateAdapter holding one grid sub-adapter, plus the title bar and click handlers. Depending
 * on login state, it either fetches the user's points or shows a login prompt, and it always
 * requests the first page of goods. onRefresh and onLoadMore set isRefresh and currentPage, which
 * the list callback reads to replace or append mShangPinList and to roll the page back on failure.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ShangPinBean;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.JiFenShangChengPageAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.LoginCheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.DensityUtil;

public class JiFenShangChengActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener{
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.tv_keyongjifen)
    TextView tvKeyongjifen;
    @BindView(R.id.tv_shangpin_duihuanjilu)
    TextView tvShangpinDuihuanjilu;
    @BindView(R.id.rlv_jifen_shangcheng)
    RecyclerView rlvJifenShangcheng;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    @BindView(R.id.tv_keyongjifen_key)
    TextView tv_keyongjifen_key;

    private JiFenShangChengPageAdapter mJiFenShangChengPageAdapter;
    /**
     * Goods gathered across pages. It stays null until the first non-empty response.
     */
    private List<ShangPinBean> mShangPinList;

    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;

    public JiFenShangChengActivity() {
        LayoutID = R.layout.activity_jifen_shangcheng;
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

    /**
     * Six items per page fill three rows of the two-column grid.
     */
    private  int num = 6;
    private  int currentPage = 1;
    private boolean isRefresh = true;
    private void initData() {
        mAdapterList = new ArrayList<>();

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvJifenShangcheng.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvJifenShangcheng.setRecycledViewPool(viewPool);
        // Keeps up to 10 spare views of view type 1 in this grid's own pool.
        viewPool.setMaxRecycledViews(1, 10);
        rlvJifenShangcheng.setItemAnimator(new DefaultItemAnimator());

        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager , true);
        rlvJifenShangcheng.setAdapter(mDelegateAdapter);

        // Two columns with a 10dp gap, converted to pixels for the screen density. Auto-expand is
        // off, so a short last row is not stretched to fill the width.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setGap(DensityUtil.dip2px(this , 10));
        gridLayoutHelper.setAutoExpand(false);
        mJiFenShangChengPageAdapter = new JiFenShangChengPageAdapter(this , gridLayoutHelper);
        mAdapterList.add(mJiFenShangChengPageAdapter);
        mDelegateAdapter.setAdapters(mAdapterList);

        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightResImg(R.mipmap.jifenguize);
        title.setRightText("积分规则");
        title.setTitle("积分商城");

        // The exchange records need a login: logged-in users open JiFenDuiHuanJiluActivity, and
        // others are sent to the login screen.
        tvShangpinDuihuanjilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginCheckUtils.checkUserIsLogin(mContext)){
                    Intent intent = new Intent(JiFenShangChengActivity.this , JiFenDuiHuanJiluActivity.class);
                    startActivity(intent);
                } else{
                    LoginCheckUtils.openLogin(mContext);
                }
            }
        });

        // The rules page opens without any login check.
        title.setOnClickTitleRightListener(new TitleWidget.OnClickTitleRightListener() {
            @Override
            public void onClickRight() {
                Intent intent = new Intent(JiFenShangChengActivity.this, JiFenGuiZeWebViewActivity.class) ;
                startActivity(intent);
            }
        });

        // The tapped ShangPinBean goes to the detail screen as the shangpin extra, so it must be a
        // type that Intent extras accept (Serializable or Parcelable).
        mJiFenShangChengPageAdapter.setOnJiFenItemClickListener(new JiFenShangChengPageAdapter.OnShangPinItemClickListener() {
            @Override
            public void onItemClick(ShangPinBean shangPinBean) {
                Intent intent = new Intent(JiFenShangChengActivity.this , JiFenShangPinDetailsActivity.class);
                intent.putExtra("shangpin" , shangPinBean);
                startActivity(intent);
            }
        });

        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingListener(this);

        // Login state is checked once, here. Logged-in users see the label and a fetched points
        // value. For other users the label is hidden and the points text becomes a tap-to-log-in
        // link.
        if(LoginCheckUtils.checkUserIsLogin(this)){
            tv_keyongjifen_key.setVisibility(View.VISIBLE);
            getUserJifenInfo();
        } else{
            tv_keyongjifen_key.setVisibility(View.GONE);
            tvKeyongjifen.setText("您还未登录,去登录");
            tvKeyongjifen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginCheckUtils.openLogin(JiFenShangChengActivity.this);
                }
            });
        }

        // The goods list loads whether or not the user is logged in, and its request carries no
        // credentials.
        getJifenShangChengList();
    }

    /**
     * Only the first points request shows the progress indicator; the flag is cleared as soon as
     * it is used.
     */
    private boolean isFirstEnter = true ;
    private void getUserJifenInfo() {
        HashMap<String , String> params = new HashMap<>();
        // Concatenation with an empty string turns each value into text, so a null becomes the
        // word null instead of throwing.
        params.put("uid" , "" + uid);
        params.put("loginkey" , "" + loginkey);
        if(isFirstEnter){
            isFirstEnter = false ;
            showProgress();
        }

        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_GETUSERINFO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // closeProgress runs on every outcome to balance the showProgress above.
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if(isNotEmpty){
                    UserBean userbean = JSONUtils.jsonString2Bean(resultPacket.getData() , UserBean.class);
                    // The points value is shown through string concatenation, so whatever type
                    // getJifen returns is converted to text.
                    tvKeyongjifen.setText("" + userbean.getJifen());
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                return false;
            }
        });
    }

    /**
     * Unlike the points request, this one sends only the paging fields and never shows the
     * progress indicator.
     */
    private void getJifenShangChengList() {
        HashMap<String , String> params = new HashMap<>();
        params.put("num", "" + num);
        params.put("page", "" + currentPage);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.DUIHUAN_SHANGPIN_LIST, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                // Undoes onLoadMore's increment so a failed page is requested again. If page 2
                // fails, currentPage returns to 1, and the next pull asks for 2.
                if(!isRefresh){
                    currentPage -- ;
                }
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                // An empty page produces a toast. The grid stays as it was, and currentPage keeps
                // its incremented value.
                if(isNotEmpty){
                    List<ShangPinBean> list = JSONUtils.jsonString2Beans(resultPacket.getData() , ShangPinBean.class) ;
                    // Replaces the list on refresh or first load, and appends otherwise. With num
                    // at 6, three successful pages hold 18 goods.
                    if(isRefresh || mShangPinList == null){
                        mShangPinList = list ;
                    } else{
                        mShangPinList.addAll(list) ;
                    }
                    mJiFenShangChengPageAdapter.setShangPinList(mShangPinList);
                } else{
                    toast("已经到底了");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                // Same rollback as in onError, so a rejected load-more can be retried on the same
                // page.
                if(!isRefresh){
                    currentPage -- ;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 with isRefresh set makes the response replace the whole list.
        isRefresh = true ;
        currentPage = 1 ;
        getJifenShangChengList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false ;
        // Increments before the request is sent; both failure callbacks undo it.
        currentPage ++ ;
        getJifenShangChengList();
    }
}
