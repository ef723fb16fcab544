/*
 * Shows one WuLiuShangJia entry with its comments in a single RecyclerView and lets the user post
 * a comment. onCreate takes the bean from the intent extra "shangjia" and the stored uid and
 * loginkey, then initData builds a vlayout DelegateAdapter setup with a header adapter and a
 * comment adapter and starts the first load. Each load fetches the detail first. A non-empty
 * detail result chains into the paged comment request, which finally hands both adapters to the
 * DelegateAdapter. Pull-to-refresh, load-more and a successful post all go back through the detail
 * request, steered by the shared currentPage and isRefresh fields.
 */
package com.brirevo.automobile.ui.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.WuLiuShangJiaBean;
import com.brirevo.automobile.bean.WuLiuShangJiaPingLunBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.WuLiuShangJiaDetailHeaderAdapter;
import com.brirevo.automobile.ui.main.adapter.WuLiuShangJiaDetailPingLunAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

/**
 * Implements LoadingListener so the swipe layout can call onRefresh and onLoadMore below.
 */
public class WuLiuShangJiaDetailActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {
    @BindView(R.id.title)
    TitleWidget title;

    @BindView(R.id.rlv_wuliu_details)
    RecyclerView rlvWuliuDetails;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swf_refresh_layout)
    CommonSwipeRefreshLayout swf_refresh_layout;
    @BindView(R.id.edt_msg)
    EditText edtMsg;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.sendmsg)
    LinearLayout sendmsg;
    private WuLiuShangJiaDetailHeaderAdapter mWuLiuShangJiaDetailHeaderAdapter;
    private WuLiuShangJiaDetailPingLunAdapter mPingLunAdapter;
    private DelegateAdapter mDelegateAdapter;
    /**
     * Holds the header adapter first and the comment adapter second, which is the top-to-bottom
     * order once the list is passed to setAdapters.
     */
    private List<DelegateAdapter.Adapter> mAdapterList;
    private WuLiuShangJiaBean mWuLiuShangJiaBean;
    private List<WuLiuShangJiaPingLunBean> mPingLunList;
    /**
     * Page size, sent as "num" with each comment request.
     */
    private int num = 20;
    /**
     * 1-based comment page. It is reset to 1 on refresh or after posting, and incremented before
     * each load-more request.
     */
    private int currentPage = 1;
    /**
     * Taken from the bean in onCreate and sent with all three requests.
     */
    private String id;
    /**
     * uid and loginkey are read from SPUtils with an empty-string default and are sent only when
     * posting a comment.
     */
    private String uid;
    private String loginkey;
    /**
     * Decides whether the next comment page replaces mPingLunList (true) or is appended to it
     * (false). It starts true, so the first page replaces.
     */
    private boolean isRefresh = true;

    public WuLiuShangJiaDetailActivity() {
        // Sets the inherited LayoutID to this screen's layout.
        LayoutID = R.layout.activity_wuliu_shangjia_detail;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which initTitle and initData below rely on.
        ButterKnife.bind(this);
        // Expects a WuLiuShangJiaBean under "shangjia"; if the extra is absent, getId on the next
        // line throws a NullPointerException.
        mWuLiuShangJiaBean = (WuLiuShangJiaBean) getIntent().getSerializableExtra("shangjia");
        id = mWuLiuShangJiaBean.getId();
        uid = (String) SPUtils.get(this,"uid","");
        loginkey = (String) SPUtils.get(this,"loginkey","");
        initTitle();
        initData();


    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle(mWuLiuShangJiaBean.getName() + "");
    }

    private void initData() {
        mAdapterList = new ArrayList<>();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);

        // The vertical VirtualLayoutManager is shared with the DelegateAdapter created below,
        // which needs the same manager to place each sub-adapter's rows.
        rlvWuliuDetails.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvWuliuDetails.setRecycledViewPool(viewPool);
        // Lets the pool keep up to 10 recycled views of view type 1 instead of the default limit.
        viewPool.setMaxRecycledViews(1, 10);
        rlvWuliuDetails.setItemAnimator(new DefaultItemAnimator());

        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvWuliuDetails.setAdapter(mDelegateAdapter);
        // The SingleLayoutHelper gives the header a single slot at the top of the list.
        mWuLiuShangJiaDetailHeaderAdapter = new WuLiuShangJiaDetailHeaderAdapter(this, new SingleLayoutHelper());
        mAdapterList.add(mWuLiuShangJiaDetailHeaderAdapter);
        swf_refresh_layout.setPullRefreshEnabled(true);
        swf_refresh_layout.setLoadingMoreEnabled(true);
        // The swipe layout calls onRefresh and onLoadMore on this activity.
        swf_refresh_layout.setLoadingListener(this);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Comment rows get a top margin of 1 and a white background.
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.WHITE);
        mPingLunAdapter = new WuLiuShangJiaDetailPingLunAdapter(this, linearLayoutHelper);
        mAdapterList.add(mPingLunAdapter);
        // At this point the adapters are only collected in mAdapterList. They reach the
        // DelegateAdapter when the comment request succeeds.
        getWuLiuShangJiaDetail();

        edtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change installs a fresh click listener on the send button, replacing
                // the previous one. Until the field is first edited, this code sets none.
                setSendClickListener();

            }
        });

    }

    private void setSendClickListener() {
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a prompt toast, and no request is made.
                if(TextUtils.isEmpty(edtMsg.getText().toString())){
                    toast("请输入评论内容");
                }else{
                    // sendComment reads edtMsg itself, so it must run before the text is cleared.
                    // Its params map is filled synchronously, so clearing afterwards does not
                    // change the message sent.
                    sendComment();
                    edtMsg.getText().clear();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard once the comment has been sent.
                    imm.hideSoftInputFromWindow(edtMsg.getWindowToken(),0);
                }
                // The hint is reset after every tap, whether or not anything was sent.
                edtMsg.setHint("回复作者");
            }
        });
    }

    /**
     * Posts the current field text as a new comment for this entry, authenticated by uid and
     * loginkey.
     */
    private void sendComment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid",uid);
        params.put("loginkey",loginkey);
        params.put("id",id);
        params.put("msg",edtMsg.getText().toString()+"");


        InterfaceDisposeUtils.getOkHttpUtilsPost(WuLiuShangJiaDetailActivity.this, ApiConstants.WULIU_ADDPINGLUN, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // After a successful post the whole screen reloads from page 1. Because isRefresh
                // is true, the comment list is replaced rather than appended, so the new comment
                // appears in a fresh list.
                if(isNotEmpty){
                    isRefresh = true;
                    currentPage = 1;
                    getWuLiuShangJiaDetail();
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }


    /**
     * First step of every load: fetches the entry's detail by id and, on success, chains into the
     * comment request for currentPage.
     */
    private void getWuLiuShangJiaDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Each callback path below closes this progress indicator.
        showProgress();

        InterfaceDisposeUtils.getOkHttpUtilsPost(WuLiuShangJiaDetailActivity.this, ApiConstants.WULIU_GETWULIU_INFO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
                swf_refresh_layout.setLoadMore(false);
                swf_refresh_layout.setRefreshing(false);
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if (isNotEmpty) {
                    //进行数据的解析
                    WuLiuShangJiaBean wuLiuShangJiaBean = JSONUtils.jsonString2Bean(resultPacket.getData(), WuLiuShangJiaBean.class);
                    // Refreshes the header with the server's copy of the entry rather than the
                    // bean from the intent.
                    mWuLiuShangJiaDetailHeaderAdapter.setDatas(wuLiuShangJiaBean);
                    // The comment request runs only after a non-empty detail response, so the
                    // comments never load without the header data.
                    getWuLiuShangJiaPingLun();
                } else {
                    //隐藏列表，直接显示空布局
                    rlvWuliuDetails.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    swf_refresh_layout.setLoadMore(false);
                    swf_refresh_layout.setRefreshing(false);
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                swf_refresh_layout.setLoadMore(false);
                swf_refresh_layout.setRefreshing(false);
                return false;
            }
        });

    }

    /**
     * Fetches comment page currentPage, with num entries per page, and merges it into mPingLunList
     * according to isRefresh.
     */
    public void getWuLiuShangJiaPingLun() {
        HashMap<String, String> params = new HashMap<>();
        params.put("num", num + "");
        params.put("page", currentPage + "");
        params.put("id", id);
        // The detail callback has already closed its progress, so a new one is shown for this
        // second request.
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(WuLiuShangJiaDetailActivity.this, ApiConstants.WULIU_PINGLUNLIST, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                swf_refresh_layout.setLoadMore(false);
                swf_refresh_layout.setRefreshing(false);
                closeProgress();

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // Both swipe indicators stop on success, whatever the response holds.
                swf_refresh_layout.setRefreshing(false);
                swf_refresh_layout.setLoadMore(false);
                closeProgress();
                if (isNotEmpty) {
                    //得到数据对数据进行解析
                    List<WuLiuShangJiaPingLunBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), WuLiuShangJiaPingLunBean.class);
                    // A null or empty page leaves the current comments and the adapter as they
                    // were.
                    if (list != null && !list.isEmpty()) {

                        // Example: a load-more for page 2 that returns 20 items grows a 20-item
                        // list to 40. A refresh replaces it with page 1 only.
                        if (isRefresh || mPingLunList == null) {
                            mPingLunList = list;
                        } else {
                            mPingLunList.addAll(list);
                        }
                        mPingLunAdapter.setDatas(mPingLunList);
                    }
                }
                // Runs on every successful response, even one with no comments, so the header
                // still appears after the first load.
                mDelegateAdapter.setAdapters(mAdapterList);
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                swf_refresh_layout.setLoadMore(false);
                swf_refresh_layout.setRefreshing(false);
                return false;
            }
        });

    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        getWuLiuShangJiaDetail();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        currentPage++;
        getWuLiuShangJiaDetail();

    }



}
