/*
 * Builds the user-center screen: a title bar with two buttons above a RecyclerView whose vlayout
 * DelegateAdapter stacks a single-row header adapter over a three-column grid of feature tiles.
 * onCreateView reads uid and loginkey from SPUtils, then runs initTitle and initData in that
 * order. initData wires the adapters, then either fetches the user through getUserInfo or fills
 * the grid at once. The fetched UserBean, kept in userbean, decides which tiles initWodeGongNeng
 * appends to the shared mCommonItemList. It is also handed to the shop and caller screens by
 * onItemClick, which picks its action from each tile's label text.
 */
package com.brirevo.automobile.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.CommonItemBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.ui.main.activity.AllUserListActivity;
import com.brirevo.automobile.ui.main.activity.CallMeUserActivity;
import com.brirevo.automobile.ui.main.activity.EditShangJiaActivity;
import com.brirevo.automobile.ui.main.activity.MessageListActivity;
import com.brirevo.automobile.ui.main.activity.MineInfoActivity;
import com.brirevo.automobile.ui.main.activity.MyHuDongListActivity;
import com.brirevo.automobile.ui.main.activity.MyShouCangListActivity;
import com.brirevo.automobile.ui.main.activity.NormalWebViewActivity;
import com.brirevo.automobile.ui.main.activity.SettingActivity;
import com.brirevo.automobile.ui.main.activity.TongHuaJiLuListActivity;
import com.brirevo.automobile.ui.main.activity.TongHuaRecordListActivity;
import com.brirevo.automobile.ui.main.adapter.CommonItemAdapter;
import com.brirevo.automobile.ui.main.adapter.UserCenterHeaderAdapter;
import com.brirevo.automobile.ui.main.view.CustomProgressDialog;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.LoginCheckUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.ToastUtils;

public class UserCenterFragment extends Fragment implements CommonItemAdapter.OnItemClickListener{

    /**
     * Set in onAttach and used as the Context for intents, the progress dialog and SPUtils, so
     * onCreateView relies on onAttach having run first.
     */
    private Activity mActivity;

    @BindView(R.id.tw_title)
    TitleWidget twTitle;
    @BindView(R.id.rlv_user_center_content)
    RecyclerView rlvUserCenterContent;

    /**
     * fragment取消绑定黄油刀
     */
    Unbinder unbinder;
    /**
     * Shows its child adapters in the order of mAdapterList, so the header appears above the grid.
     */
    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;

    /**
     * Backing list for the grid; initWodeGongNeng only appends to it, and the same list object is
     * given to CommonItemAdapter and later passed to setDatas.
     */
    private List<CommonItemBean> mCommonItemList;
    private UserCenterHeaderAdapter mUserCenterHeaderAdapter;
    private CommonItemAdapter mCommonItemAdapter;
    CommonItemBean mCommonItemBean;
    protected CustomProgressDialog customProgressDialog;

    /**
     * Both fall back to the string "0" when SPUtils holds no stored value, and are sent unchanged
     * as request parameters in getUserInfo.
     */
    private String uid;
    private String loginkey;
    private UserBean userbean;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        // Has to run before initTitle and initData, which both use twTitle or
        // rlvUserCenterContent; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        customProgressDialog = new CustomProgressDialog(mActivity);
        uid = (String) SPUtils.get(mActivity, "uid", "0");
        loginkey = (String) SPUtils.get(mActivity, "loginkey", "0");
        initTitle();
        initData();
        return view;
    }

    private void initData() {

        twTitle.setOnClickTitleLeftListener(new TitleWidget.OnClickTitleLeftListener() {
            @Override
            public void onClickLeft() {
                Intent intent = new Intent(mActivity,MessageListActivity.class);
                startActivity(intent);
            }
        });
        twTitle.setOnClickTitleRightListener(new TitleWidget.OnClickTitleRightListener() {
            @Override
            public void onClickRight() {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });

        mCommonItemList = new ArrayList<>();
        mAdapterList = new ArrayList<>();

        // A vertical VirtualLayoutManager lets each child of the DelegateAdapter supply its own
        // LayoutHelper, here a single row for the header and a grid for the tiles.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvUserCenterContent.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        //设置内部Item复用池
        rlvUserCenterContent.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled holders of view type 1 in the pool; other view types keep the
        // pool's default limit.
        viewPool.setMaxRecycledViews(1, 10);

        rlvUserCenterContent.setItemAnimator(new DefaultItemAnimator());
        // The true flag makes all child adapters share one item-type space, so view type numbers
        // such as the 1 used for the pool above are not remapped per adapter.
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvUserCenterContent.setAdapter(mDelegateAdapter);

        //头部
        mUserCenterHeaderAdapter = new UserCenterHeaderAdapter(mActivity, new SingleLayoutHelper());
        mAdapterList.add(mUserCenterHeaderAdapter);
        mUserCenterHeaderAdapter.setOnButtonClickListener(new UserCenterHeaderAdapter.OnButtonClickListener() {
            @Override
            public void onModifyUserInfoClick() {
                Intent intent = new Intent(mActivity,MineInfoActivity.class);
                startActivity(intent);
            }
        });

        // Three columns with a margin of 1 and a gap of 2; with autoExpand off a short last row is
        // not stretched, so 7 tiles give two full rows plus one tile at one-third width.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        layoutHelper.setMargin(1,1,1,1);
        layoutHelper.setGap(2);
        layoutHelper.setAutoExpand(false);
        mCommonItemAdapter = new CommonItemAdapter(mActivity, layoutHelper, mCommonItemList);
        mCommonItemAdapter.setOnItemClickListener(this);
        mAdapterList.add(mCommonItemAdapter);


        // When logged in, the grid stays empty until the getUserInfo callback fills it; when
        // logged out, userbean is still null here, so only the tiles that need no user data are
        // added.
        if (LoginCheckUtils.checkUserIsLogin(mActivity)){
            getUserInfo();
        }else {
            initWodeGongNeng(userbean);
            mCommonItemAdapter.setDatas(mCommonItemList);
        }
        //设置Adapter数据
        mDelegateAdapter.setAdapters(mAdapterList);
    }

    private void initTitle(){
        twTitle.setTitle("我的");
        twTitle.setRightResImg(R.mipmap.shezhi);
        twTitle.setRightText("设置");
        twTitle.setLeftResImg(R.mipmap.xiaoxi);
        twTitle.setLeftText("消息");
    }


    //获取用户信息
    private void getUserInfo(){
        // The stored uid and loginkey identify the session; the dialog is shown before the call
        // and every callback hides it again.
        HashMap<String,String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsPost(mActivity, ApiConstants.USER_GETUSERINFO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                customProgressDialog.hide();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                customProgressDialog.hide();
                if (isNotEmpty){

                    // The data payload is parsed into UserBean and its headurl is cached in
                    // SPUtils before the header and tiles are refreshed from it.
                    userbean = JSONUtils.jsonString2Bean(resultPacket.getData(),UserBean.class);
                    SPUtils.put(mActivity,"headurl",userbean.getHeadurl());
                    mUserCenterHeaderAdapter.setDatas(userbean);
                    initWodeGongNeng(userbean);
                    mCommonItemAdapter.setDatas(mCommonItemList);
                }else {
                    // The request reached a success status but carried no data, so only the server
                    // message is shown and the grid stays as it was.
                    ToastUtils.showToast(mActivity,""+resultPacket.getMsg());
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                customProgressDialog.hide();
                return false;
            }
        });
    }

    /**
     * Appends tiles in display order: "我的收藏", "我的互动", then for a known user the tiles chosen by
     * shangjia_id, then "违章查询", and "用户量" last if enabled. For example, shangjia_id "12" with
     * enable_yonghuliang "1" gives 7 tiles, shangjia_id "0" with the same flag gives 5, and a null
     * userbean gives 3.
     */
    private void initWodeGongNeng(UserBean userbean){
        mCommonItemBean = new CommonItemBean("我的收藏", R.mipmap.wodeshoucang);
        mCommonItemList.add(mCommonItemBean);
        mCommonItemBean = new CommonItemBean("我的互动", R.mipmap.lianxiwomen);
        mCommonItemList.add(mCommonItemBean);
        if (userbean != null){
            // If shangjia_id does not parse as an int, for example null or empty text, the
            // exception is caught here. No "通话记录" tile is added in that case, but the tiles after
            // this block still are.
            try {
                int shangjiaid = Integer.parseInt(userbean.getShangjia_id());
                if (shangjiaid > 0){
                    mCommonItemBean = new CommonItemBean("通话记录", R.mipmap.dianhuajilu);
                    mCommonItemList.add(mCommonItemBean);
                    mCommonItemList.add(new CommonItemBean("我的店铺", R.mipmap.zhuangju));
                    mCommonItemList.add(new CommonItemBean("拨打我的", R.mipmap.dianhuajilu));
                }else {
                    mCommonItemBean = new CommonItemBean("通话记录", R.mipmap.dianhuajilu);
                    mCommonItemList.add(mCommonItemBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        mCommonItemBean = new CommonItemBean("违章查询", R.mipmap.chaweizhang);
        mCommonItemList.add(mCommonItemBean);

        // Any value other than "0" turns the tile on; a null userbean skips the check, so a
        // logged-out user never gets this tile.
        if (userbean != null && !userbean.getEnable_yonghuliang().equals("0")){
            mCommonItemBean = new CommonItemBean("用户量", R.mipmap.yonghuliang);
            mCommonItemList.add(mCommonItemBean);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(CommonItemBean commonItemBean, int position) {
        // Matches on the exact label text, so these strings must equal those set in
        // initWodeGongNeng; any other label only shows a toast with its name.
        if (commonItemBean.getItemName().equals("我的收藏")){


            if (LoginCheckUtils.checkUserIsLogin(mActivity)){
                Intent intent = new Intent(mActivity, MyShouCangListActivity.class);
                startActivity(intent);
            }else {
                LoginCheckUtils.openLogin(mActivity);
            }

        }else if (commonItemBean.getItemName().equals("我的互动")){

            if (LoginCheckUtils.checkUserIsLogin(mActivity)){
                Intent intent = new Intent(mActivity, MyHuDongListActivity.class);
                startActivity(intent);
            }else {
                LoginCheckUtils.openLogin(mActivity);
            }

        }else if (commonItemBean.getItemName().equals("通话记录")){

            // Uses the same shangjia_id rule that added the tile: a positive id opens the record
            // list with the id passed as text, so 12 becomes "12", while zero or less opens the
            // other list.
            if (LoginCheckUtils.checkUserIsLogin(mActivity)){
                int shangjiaid = Integer.parseInt(userbean.getShangjia_id());
                if (shangjiaid > 0){
                    Intent intent = new Intent(mActivity, TongHuaRecordListActivity.class);
                    intent.putExtra("shangjiaId", ""+shangjiaid);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(mActivity, TongHuaJiLuListActivity.class);
                    startActivity(intent);
                }
            }else {
                LoginCheckUtils.openLogin(mActivity);
            }

        }
        else if (commonItemBean.getItemName().equals("违章查询")){

            // Needs no login; it opens a web view with a fixed title and a fixed address.
            Intent intent = new Intent(mActivity, NormalWebViewActivity.class);
            intent.putExtra("title", "违章查询");
            intent.putExtra("url", "http://www.cheshouye.com/");
            startActivity(intent);


        }else if (commonItemBean.getItemName().equals("用户量")){
            // No login check here; the tile is added only when a loaded userbean has
            // enable_yonghuliang other than "0".
            Intent intent = new Intent(mActivity, AllUserListActivity.class);
            startActivity(intent);
        }
        else if (commonItemBean.getItemName().equals("我的店铺")){

            if (LoginCheckUtils.checkUserIsLogin(mActivity)){
                Intent intent = new Intent(mActivity, EditShangJiaActivity.class);
                // userbean is passed whole as the "userinfo" extra, which requires UserBean to be
                // Serializable or Parcelable.
                intent.putExtra("userinfo",userbean);
                startActivity(intent);
            }else {
                LoginCheckUtils.openLogin(mActivity);
            }

        }else if (commonItemBean.getItemName().equals("拨打我的")){
            if (LoginCheckUtils.checkUserIsLogin(mActivity)){
                Intent intent = new Intent(mActivity, CallMeUserActivity.class);
                intent.putExtra("userinfo", userbean);
                startActivity(intent);
                // Returning here skips the toast below, so that toast shows only on the logged-out
                // path, after the login screen has been opened.
                return;
            }else {
                LoginCheckUtils.openLogin(mActivity);
            }
            ToastUtils.showToast(mActivity,commonItemBean.getItemName());
        }
        else {
            ToastUtils.showToast(mActivity,commonItemBean.getItemName());
        }
    }
}
