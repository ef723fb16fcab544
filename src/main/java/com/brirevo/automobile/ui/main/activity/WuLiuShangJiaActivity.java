/*
 * Lists WuLiuShangJiaBean entries for the bean passed in the intent extra "shiqu", in pages of 20,
 * with pull-to-refresh and load-more. onCreate reads that bean, sets the title from its name, then
 * wires the RecyclerView, adapter and swipe layout before the first request. onRefresh and
 * onLoadMore set isRefresh and currentPage, and getWuLiuShangJiaList reads both, first to build
 * the request and again to handle the reply. Tapping a row opens WuLiuShangJiaDetailActivity with
 * the row's bean; the call button goes through CallPhoneModel when the row has a phone.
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

import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.WuLiuShangJiaBean;
import com.brirevo.automobile.bean.WuLiuShengFenBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.WuLiuShangJiaListAdapter;
import com.brirevo.automobile.ui.main.model.CallPhoneModel;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.PhoneDisposeUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class WuLiuShangJiaActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_wuliu_list)
    RecyclerView rlvWuliuList;
    @BindView(R.id.swf_refresh_layout)
    CommonSwipeRefreshLayout swfRefreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    private List<WuLiuShangJiaBean> mWuLiuShangJiaBeanList;
    private WuLiuShengFenBean mWuLiuShengFenBean;
    private WuLiuShangJiaListAdapter mWuLiuShangJiaListAdapter;
    /**
     * Id of the bean from the intent; it is sent as the "id" parameter of every page request.
     */
    private String id;
    /**
     * Page size, sent as the "num" parameter.
     */
    private int num = 20;
    /**
     * One-based page number. onLoadMore raises it before the request and the error callbacks lower
     * it again, so a failed load of page 3 leaves it at 2 and the next load-more asks for page 3
     * again.
     */
    private int currentPage = 1;
    /**
     * True for the first load and for pull-to-refresh, whose reply replaces the list; false for
     * load-more, whose reply is appended.
     */
    private boolean isRefresh = true;
    /**
     * Lets only the first request show the progress dialog; later requests rely on the swipe
     * layout's own indicators.
     */
    private boolean isFirstEnter = true;

    public WuLiuShangJiaActivity() {
        LayoutID = R.layout.activity_wuliu_shangjia_list;
    }

    @Override
    public void initIntent() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The starting intent must carry a WuLiuShengFenBean under "shiqu"; the next line
        // dereferences it without a check.
        mWuLiuShengFenBean = (WuLiuShengFenBean) getIntent().getSerializableExtra("shiqu");
        id = mWuLiuShengFenBean.getId();
        initTitle();
        initData();
    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        // Appending "" turns a null name into the text "null" instead of passing null to setTitle.
        title.setTitle(mWuLiuShengFenBean.getName()+"");
    }

    private void initData() {
        rlvWuliuList.setLayoutManager(new LinearLayoutManager(this));
        // The list field is still null at this point; the adapter gets real rows only through
        // setDatas once the first reply arrives.
        mWuLiuShangJiaListAdapter = new WuLiuShangJiaListAdapter(this, mWuLiuShangJiaBeanList);
        rlvWuliuList.setAdapter(mWuLiuShangJiaListAdapter);
        swfRefreshLayout.setPullRefreshEnabled(true);
        swfRefreshLayout.setLoadingMoreEnabled(true);
        swfRefreshLayout.setLoadingListener(this);


        mWuLiuShangJiaListAdapter.setOnItemClickListener(new WuLiuShangJiaListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WuLiuShangJiaBean wuLiuShangJiaBean, int position) {
                Intent intent = new Intent(WuLiuShangJiaActivity.this,WuLiuShangJiaDetailActivity.class);
                intent.putExtra("shangjia",wuLiuShangJiaBean);
                startActivity(intent);
            }

            @Override
            public void onClickCall(WuLiuShangJiaBean wuLiuShangJiaBean) {
                // Rows without a phone number ignore the call button. Otherwise the phone string
                // is turned into a call list by PhoneDisposeUtil and passed on with the row id.
                if (!StringUtils.isEmpty(wuLiuShangJiaBean.getPhone())){
                    CallPhoneModel.CallPhone(WuLiuShangJiaActivity.this,wuLiuShangJiaBean.getId(), PhoneDisposeUtil.getCallList(wuLiuShangJiaBean.getPhone()));
                }
            }
        });
        getWuLiuShangJiaList();

    }

    private void getWuLiuShangJiaList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("num", num + "");
        params.put("page", currentPage + "");
        // The flag is cleared before the request goes out, so a refresh started during the first
        // load does not show the dialog a second time.
        if (isFirstEnter) {
            isFirstEnter = false;
            showProgress();
        }
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.WULIU_WULIULIST, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int ID) {
                // All three reply paths close the dialog and stop both swipe indicators, so the
                // next gesture can start.
                closeProgress();
                swfRefreshLayout.setRefreshing(false);
                swfRefreshLayout.setLoadMore(false);
                // Rolls back the page counter raised by onLoadMore; a refresh has already set it
                // to 1, so there is nothing to undo.
                if (!isRefresh) {
                    currentPage--;
                }
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int ID, boolean isNotEmpty) {
                closeProgress();
                swfRefreshLayout.setRefreshing(false);
                swfRefreshLayout.setLoadMore(false);
                if (isNotEmpty) {
                    List<WuLiuShangJiaBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), WuLiuShangJiaBean.class);
                    // A refresh, or a load-more before any list exists, replaces the list and
                    // toggles the empty view: a null or empty page shows the empty view and hides
                    // the RecyclerView.
                    if (isRefresh || mWuLiuShangJiaBeanList == null) {
                        if (list == null || list.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            rlvWuliuList.setVisibility(View.GONE);
                        } else {
                            rlvWuliuList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        mWuLiuShangJiaBeanList = list;
                    } else if (list != null) {
                        mWuLiuShangJiaBeanList.addAll(list);
                    }
                    mWuLiuShangJiaListAdapter.setDatas(mWuLiuShangJiaBeanList);
                } else {
                    // When the reply carries no data, the user is told the end has been reached
                    // and the list stays as it was.
                    toast("已经到底了");
                }

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int ID) {
                closeProgress();
                swfRefreshLayout.setRefreshing(false);
                swfRefreshLayout.setLoadMore(false);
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
        // Restarts from page 1, so the reply replaces the whole list.
        currentPage = 1;
        getWuLiuShangJiaList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        currentPage++;
        getWuLiuShangJiaList();
    }
}
