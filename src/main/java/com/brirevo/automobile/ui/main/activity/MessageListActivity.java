/*
 * Shows the message list in a pull-to-refresh RecyclerView laid out by vlayout, with a single
 * LinearLayoutHelper-backed adapter. getMessageList posts num and page to the list endpoint. A
 * refresh resets the page to 1 and replaces the data, and a load-more advances the page and
 * appends. If a load-more fails, the page counter steps back so the next attempt asks for the same
 * page again. Tapping an item opens MessageDetailActivity with that message's id.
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.MessageBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.MessageListItemAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;

public class MessageListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_message_list)
    RecyclerView rlvMessageList;
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;
    private MessageListItemAdapter messageListItemAdapter;
    private List<MessageBean> messageBeanList;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    /**
     * Page size sent as "num"; currentPage is 1-based.
     */
    private int num = 10;
    private int currentPage = 1;
    /**
     * True for a refresh and false for the first load and for each load-more; it chooses between
     * replacing and appending the list, and whether a failure rolls back currentPage.
     */
    private boolean isRefresh;
    /**
     * Makes the blocking progress indicator appear only for the first request, not on pulls or
     * load-more.
     */
    private boolean isFirstEnter = true;

    public MessageListActivity() {
        LayoutID = R.layout.activity_message_list;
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

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("消息中心");

        mAdapterList = new ArrayList<>();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvMessageList.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvMessageList.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 1.
        viewPool.setMaxRecycledViews(1, 10);
        //设置条目动画
        rlvMessageList.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvMessageList.setAdapter(mDelegateAdapter);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        // messageBeanList is still null here; the data is supplied later through setDatas.
        messageListItemAdapter = new MessageListItemAdapter(this, linearLayoutHelper, messageBeanList);
        mAdapterList.add(messageListItemAdapter);
        mDelegateAdapter.setAdapters(mAdapterList);

        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setLoadingListener(this);

        getMessageList();

        messageListItemAdapter.setOnItemClickListener(new MessageListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MessageBean messageBean, int position) {
                Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                intent.putExtra("id", messageBean.getId());
                startActivity(intent);
            }
        });
    }

    private void getMessageList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("num", num + "");
        params.put("page", currentPage + "");
        if (isFirstEnter) {
            isFirstEnter = false;
            showProgress();
        }
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.XIAOXI_GETXIAOXI_LIST, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                // A failed first load also decrements, taking page from 1 to 0, so the next
                // load-more requests page 1 again.
                if (!isRefresh) {
                    currentPage--;
                }
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                closeProgress();
                if (isNotEmpty) {
                    List<MessageBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), MessageBean.class);
                    if (list != null && !list.isEmpty()) {
                        // The first load has isRefresh false but a null list, so it assigns rather
                        // than appends. Example: the refresh returns 10 items, which become the
                        // list, and page 2 then adds 10 more for 20 in total.
                        if (isRefresh || messageBeanList == null) {
                            messageBeanList = list;
                        } else {
                            messageBeanList.addAll(list);
                        }
                    }
                    // An empty or unparsable page leaves the current list as it is, but it is
                    // still pushed to the adapter.
                    messageListItemAdapter.setDatas(messageBeanList);
                } else {
                    toast(resultPacket.getMsg() + "");
                }
            }


            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                closeProgress();
                if (!isRefresh) {
                    currentPage--;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull always restarts from the first page.
        currentPage = 1;
        isRefresh = true;
        getMessageList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the error callbacks undo it when the request fails.
        currentPage++;
        isRefresh = false;
        getMessageList();
    }
}
