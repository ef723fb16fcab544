/*
 * Shows a list fetched for the bean passed in the "shengfen" intent extra. onCreate reads that
 * bean, uses its name as the title and posts its id to the WULIU_GETSHIQU endpoint. The parsed
 * rows are handed to WuLiuShengFenListAdapter, and tapping a row opens WuLiuShangJiaActivity with
 * the tapped bean as the "shiqu" extra.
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

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 物流市区
 */
public class WuLiuShiQuActivity extends BaseActivity{

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_wuliu_list)
    RecyclerView rlvWuliuList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * The bean received from the launching screen; it supplies both the request id and the title
     * text.
     */
    private WuLiuShengFenBean mWuLiuShengFenBean;
    /**
     * Copied from the bean's id and sent as the "id" request parameter; inside the network
     * callbacks the int parameter also named id hides this field.
     */
    private String id;
    private List<WuLiuShengFenBean> mWuLiuBeanList;
    private WuLiuShengFenListAdapter mWuLiuShengFenListAdapter;

    public WuLiuShiQuActivity() {
        // Set in the constructor, so the inherited LayoutID already holds this screen's layout
        // before onCreate runs.
        LayoutID = R.layout.activity_wuliufenlei_list;
    }

    @Override
    public void initIntent() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The extra must be present: if the launching Intent lacks "shengfen",
        // getSerializableExtra returns null and the getId call on the next line throws a
        // NullPointerException.
        mWuLiuShengFenBean = (WuLiuShengFenBean) getIntent().getSerializableExtra("shengfen");
        id = mWuLiuShengFenBean.getId();

        initTitle();
        initData();
    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        // Concatenating with "" always passes a String, and a null name becomes the text "null".
        title.setTitle(mWuLiuShengFenBean.getName()+"");
    }

    private void initData() {
        rlvWuliuList.setLayoutManager(new LinearLayoutManager(this));
        // The list field is still null at this point; rows only appear once setDatas is called
        // from the response callback.
        mWuLiuShengFenListAdapter = new WuLiuShengFenListAdapter(this,mWuLiuBeanList);
        rlvWuliuList.setAdapter(mWuLiuShengFenListAdapter);
        mWuLiuShengFenListAdapter.setOnItemClickListener(new WuLiuShengFenListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WuLiuShengFenBean wuLiuShengFenBean, int position) {
                Intent intent = new Intent(WuLiuShiQuActivity.this, WuLiuShangJiaActivity.class);
                // The tapped bean is passed on whole as a Serializable extra, in the same way this
                // screen received its own bean.
                intent.putExtra("shiqu",wuLiuShengFenBean);
                startActivity(intent);
            }
        });

        // The request starts only after the adapter and the click listener exist, because the
        // success callback writes into the adapter.
        getWuLiuShengFenList();
    }

    private void getWuLiuShengFenList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id",id);

        // All three callbacks call closeProgress, so the indicator shown here is dismissed whether
        // the request fails, returns an error status or succeeds.
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.WULIU_GETSHIQU, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                // When isNotEmpty is false, the rows and the view visibility are left unchanged
                // and only a toast is shown.
                if (isNotEmpty){
                    List<WuLiuShengFenBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), WuLiuShengFenBean.class);
                    // A null or empty result shows the empty view in place of the list, but that
                    // result is still passed to the adapter below, replacing any earlier rows.
                    if (list == null || list.isEmpty()){
                        emptyView.setVisibility(View.VISIBLE);
                        rlvWuliuList.setVisibility(View.GONE);
                    }else {
                        rlvWuliuList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }

                    mWuLiuBeanList = list;
                    mWuLiuShengFenListAdapter.setDatas(mWuLiuBeanList);
                }else {
                    toast("已经到底了");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                closeProgress();
                return false;
            }
        });
    }
}
