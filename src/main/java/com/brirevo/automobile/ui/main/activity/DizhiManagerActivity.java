package com.brirevo.automobile.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.AddressBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.DizhiManagerAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;

/**
 * Screen that lists the user's saved addresses from the server and lets the user delete one, make
 * one the default, or open AddShouHuoDizhiActivity to add or edit one. Every change that succeeds,
 * and every RESULT_OK return from the editor, reloads the whole list from the server instead of
 * patching the local rows.
 */
public class DizhiManagerActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_dizhi)
    RecyclerView rlvDizhi;
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;
    /**
     * Holds the list from the last fetch. A successful fetch replaces it. A failed fetch empties
     * it, creating it first if it is still null, so the screen shows no leftover rows after a
     * failed reload.
     */
    private List<AddressBean> mAddressBeanList;
    private DizhiManagerAdapter mDizhiAdapter;
    /**
     * Read once in onCreate through SPUtils, defaulting to an empty string, and sent with every
     * request below.
     */
    private String uid;
    private String loginkey;
    @BindView(R.id.rlyt_add_dizhi)
    RelativeLayout rlyt_add_dizhi;
    private String shengshiqu;

    /**
     * Sets the inherited LayoutID in the constructor, so it already holds this screen's layout
     * when onCreate runs.
     */
    public DizhiManagerActivity() {
        LayoutID = R.layout.activity_dizhi_manager;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initTitle and initData, because both use the @BindView fields
        // title and rlvDizhi.
        ButterKnife.bind(this);
        // The credentials are loaded before initData because initData ends with getAddressList,
        // which sends them.
        uid = (String) SPUtils.get(this,"uid","");
        loginkey = (String) SPUtils.get(this,"loginkey","");
        initTitle();
        initData();
    }

    private void initTitle() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.VISIBLE);
        title.setTitle("收货地址管理");
    }

    private void initData() {
        mAdapterList = new ArrayList<>();
        // The VirtualLayoutManager is handed to DelegateAdapter, which lays out its child adapters
        // in order. Here the only child is DizhiManagerAdapter with a LinearLayoutHelper, so the
        // result is a plain vertical list.
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvDizhi.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvDizhi.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 1 in the pool set just above.
        viewPool.setMaxRecycledViews(1, 10);
        rlvDizhi.setItemAnimator(new DefaultItemAnimator());
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvDizhi.setAdapter(mDelegateAdapter);

        mDizhiAdapter = new DizhiManagerAdapter(this,new LinearLayoutHelper());
        mAdapterList.add(mDizhiAdapter);

        // The child adapter is added to mAdapterList before setAdapters, so the DelegateAdapter
        // receives it.
        mDelegateAdapter.setAdapters(mAdapterList);
        mDizhiAdapter.setOnItemClickListener(new DizhiManagerAdapter.OnButtonClickListener() {
            @Override
            public void onClickDelete(AddressBean addressBean) {
                deleteAddress(addressBean);
            }

            @Override
            public void onClickEdit(AddressBean addressBean) {
                Intent intent = new Intent(DizhiManagerActivity.this,AddShouHuoDizhiActivity.class);
                // Passes the chosen AddressBean under "oldaddress". Request code 1001 is the same
                // one the add button uses, so onActivityResult reloads after either flow.
                intent.putExtra("oldaddress",addressBean);
                startActivityForResult(intent,1001);
            }

            @Override
            public void onClickDefault(AddressBean addressBean) {
                // The flag is compared as the string "1". An entry already marked default is not
                // sent again, and the user only gets a toast.
                if(addressBean.getIs_default().equals("1")){
                    toast("这个地址已经是默认地址");
                }else {
                    setDefaultAddress(addressBean);
                }
            }
        });
        getAddressList();
    }

    /**
     * Makes an address the default by sending the whole record back to the edit endpoint with
     * default set to "1". Name, phone, shengshiqu and xiangxidizhi go along unchanged, so only the
     * flag differs. On success the list is fetched again so every row shows the server's current
     * default.
     */
    private void setDefaultAddress(AddressBean addressBean) {
        HashMap<String,String> params = new HashMap<>();
        params.put("id", addressBean.getId());
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        params.put("name", addressBean.getName());
        params.put("phone", addressBean.getPhone());
        params.put("shengshiqu", addressBean.getShengshiqu());
        params.put("xiangxidizhi",addressBean.getXiangxidizhi());
        params.put("default", "1");
        InterfaceDisposeUtils.getOkHttpUtilsPost(this,ApiConstants.USER_EDITADDR,
                params,new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // closeProgress runs in every callback branch, on transport error, status
                        // error and status success alike, so no outcome leaves the progress state
                        // open.
                        closeProgress();
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket rs, int id, boolean isNotEmpty) {
                        closeProgress();
                        if(isNotEmpty){
                            toast("设置成功");
                            getAddressList();
                        }else{
                            toast("设置失败");
                        }
                    }

                    @Override
                    public boolean onStatusError(ResultPacket rs, int id) {
                        closeProgress();
                        return false;
                    }
                });
    }

    /**
     * Deletes by id together with uid and loginkey. On success it fetches the list again rather
     * than removing the row locally, so the adapter always mirrors what the server holds.
     */
    private void deleteAddress(AddressBean addressBean) {
        HashMap<String,String> params = new HashMap<>();
        params.put("id",addressBean.getId());
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this,ApiConstants.USER_DELADDR,
                params,new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket rs, int id, boolean isNotEmpty) {
                        closeProgress();
                        if(isNotEmpty){
                            toast("删除成功");
                            getAddressList();
                        }else{
                            toast("删除失败");
                        }
                    }

                    @Override
                    public boolean onStatusError(ResultPacket rs, int id) {
                        closeProgress();
                        return false;
                    }
                });
    }

    /**
     * 获取地址列表
     *  参数：uid:用户id          loginkey:用户登录key
     */
    private void getAddressList() {
        // Only uid and loginkey are sent, and the server returns all of that user's addresses.
        HashMap<String,String> params = new HashMap<>();
        params.put("uid",uid);
        params.put("loginkey",loginkey);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this,ApiConstants.USER_GETADDR,
            params, new InterfaceDisposeUtils.Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    closeProgress();
                }

                @Override
                public void onStatusSuccessfull(ResultPacket rs, int id, boolean isNotEmpty) {
                    closeProgress();
                    if(isNotEmpty){
                        // rs.getData() is parsed by JSONUtils into AddressBean objects. The new
                        // list replaces mAddressBeanList and goes straight to the adapter.
                        mAddressBeanList = JSONUtils.jsonString2Beans(rs.getData(),AddressBean.class);
                        mDizhiAdapter.setDatas(mAddressBeanList);
                    }else{
                        // On failure the same list object is cleared and passed back to the
                        // adapter, so a failed reload shows an empty list instead of the previous
                        // rows.
                        if(mAddressBeanList == null){
                            mAddressBeanList = new ArrayList<>();
                        }
                        mAddressBeanList.clear();
                        mDizhiAdapter.setDatas(mAddressBeanList);
                    }
                }

                @Override
                public boolean onStatusError(ResultPacket rs, int id) {
                    closeProgress();
                    return false;
                }
            });

    }



    @OnClick(R.id.rlyt_add_dizhi)
    public void onClick(View view){
        // isFastClick filters quick repeat taps, so a double tap does not start the add screen
        // twice.
        if (!OnClickEventUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.rlyt_add_dizhi:
                    Intent intent = new Intent(this,AddShouHuoDizhiActivity.class);
                    startActivityForResult(intent,1001);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1001 triggers a reload. A cancelled add or edit leaves
        // the current list as it is.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1001:
                    getAddressList();
                    break;

            }
        }
    }


}
