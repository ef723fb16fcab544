/*
 * Loads a list of WuLiuShengFenBean entries from the server and opens WuLiuShiQuActivity for the
 * tapped entry. initData sets up the RecyclerView and its adapter and then makes the single
 * request. The request's callback chooses between the list and the empty view and pushes the
 * parsed list into the adapter.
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
import com.brirevo.automobile.bean.WuLiuShengFenBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.WuLiuShengFenListAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;

import java.util.List;

import okhttp3.Call;

public class WuLiuShengJiActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;

    @BindView(R.id.rlv_wuliu_list)
    RecyclerView rlvWuliuList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private WuLiuShengFenListAdapter mWuLiuShengFenListAdapter;
    /**
     * Null when the adapter is created. It is replaced by the parsed list on a successful
     * response.
     */
    private List<WuLiuShengFenBean> mWuLiuBeanList;

    public WuLiuShengJiActivity() {
        // Sets the inherited LayoutID to this screen's layout.
        LayoutID = R.layout.activity_wuliufenlei_list;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the bound views before initTitle and initData use them.
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("物流");
    }

    private void initData() {


        rlvWuliuList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with mWuLiuBeanList, which is still null here. The data arrives later
        // through setDatas.
        mWuLiuShengFenListAdapter = new WuLiuShengFenListAdapter(WuLiuShengJiActivity.this,mWuLiuBeanList);
        rlvWuliuList.setAdapter(mWuLiuShengFenListAdapter);
        mWuLiuShengFenListAdapter.setOnItemClickListener(new WuLiuShengFenListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WuLiuShengFenBean wuLiuShengFenBean,int position) {
                Intent intent = new Intent(WuLiuShengJiActivity.this,WuLiuShiQuActivity.class);
                // Passes the tapped bean to the next screen under "shengfen".
                intent.putExtra("shengfen",wuLiuShengFenBean);
                startActivity(intent);
            }
        });
        getWuLiuShengFenList();

    }

    private void getWuLiuShengFenList() {
        showProgress();
        // No parameters are sent, and the whole list comes in one response without paging.
        InterfaceDisposeUtils.getOkHttpUtilsPost(WuLiuShengJiActivity.this, ApiConstants.WULIU_GETSHENGFEN, null, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
               // On failure only the progress indicator is closed, and the list and empty view
               // keep their current state.
               closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if(isNotEmpty){
                    //对数据进行解析
                    List<WuLiuShengFenBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(),WuLiuShengFenBean.class);
                    //判断list里面的长度
                    if(list != null && !list.isEmpty()){
                        rlvWuliuList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                        rlvWuliuList.setVisibility(View.GONE);
                    }
                    // The list is stored and handed to the adapter even when it is null or empty.
                    mWuLiuBeanList = list;
                    mWuLiuShengFenListAdapter.setDatas(mWuLiuBeanList);
                }else{
                    // A response flagged empty shows a toast and leaves the list and the empty
                    // view unchanged.
                    toast("已经到底了");
                }

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                // Only the progress indicator is closed. Returning false passes the result back to
                // InterfaceDisposeUtils.
                closeProgress();
                return false;
            }
        });

    }

}
