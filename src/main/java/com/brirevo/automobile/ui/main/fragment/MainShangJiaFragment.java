/*
 * Builds the merchant home screen as one vertical RecyclerView made of stacked vlayout
 * sub-adapters: a banner, a scrolling notice, a four-column category grid, a points-mall and
 * check-in row, and a recommended-merchant list. onCreateView binds the views, reads the saved
 * city, builds the title bar and then the adapters, and finally calls loadData. loadData fires
 * three POST requests whose callbacks fill their adapters and push the whole adapter list into the
 * DelegateAdapter. The city (strCity) and the merchant type (shangjiaSelectPosition + 1) are
 * shared state. They are persisted through SPUtils and reused by every reload from the title popup
 * or the city result.
 */
package com.brirevo.automobile.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.BannerBean;
import com.brirevo.automobile.bean.CommonItemBean;
import com.brirevo.automobile.bean.GongGaoBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ShangJiaIntroBean;
import com.brirevo.automobile.ui.main.activity.CategoryListActivity;
import com.brirevo.automobile.ui.main.activity.CityPickerActivity;
import com.brirevo.automobile.ui.main.activity.EveryDayQianDaoActivity;
import com.brirevo.automobile.ui.main.activity.GuangGaoYinShuaWebViewActivity;
import com.brirevo.automobile.ui.main.activity.JiFenShangChengActivity;
import com.brirevo.automobile.ui.main.activity.NormalWebViewActivity;
import com.brirevo.automobile.ui.main.activity.SearchShangJiaListActivity;
import com.brirevo.automobile.ui.main.activity.ShangJiaDetailsActivity;
import com.brirevo.automobile.ui.main.activity.ShangJiaListActivity;
import com.brirevo.automobile.ui.main.adapter.CommonItemAdapter;
import com.brirevo.automobile.ui.main.adapter.ShangJiaBannerAdapter;
import com.brirevo.automobile.ui.main.adapter.ShangJiaListItemAdapter;
import com.brirevo.automobile.ui.main.adapter.ShangJiaPageJiFenAdapter;
import com.brirevo.automobile.ui.main.adapter.ShangJiaPageXiaoXiAdapter;
import com.brirevo.automobile.ui.main.model.CallPhoneModel;
import com.brirevo.automobile.ui.main.view.CustomProgressDialog;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.ui.main.view.TopMiddlePopup;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.LoginCheckUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.StringUtils;

/**
 * Handles taps on the category grid itself, because it is the CommonItemAdapter click listener
 * registered in initData.
 */
public class MainShangJiaFragment extends Fragment implements CommonItemAdapter.OnItemClickListener {

    @BindView(R.id.rlv_shangjia_content)
    RecyclerView rlvShangjiaContent;
    @BindView(R.id.toptv)
    View toptv;
    Unbinder unbinder;
    /**
     * Set in onAttach. Every view, dialog, intent and SPUtils call below depends on it, so nothing
     * may run before attachment.
     */
    private Activity mActivity;
    CommonItemBean mCommonItemBean;
    private List<BannerBean> mBannerItemList;
    private List<CommonItemBean> mCommonItemList;
    private List<BannerBean> mBannerShuffleList;
    private List<ShangJiaIntroBean> mShangJiaIntroBeanItemList;
    private List<DelegateAdapter.Adapter> mAdapterList;
    protected CustomProgressDialog customProgressDialog;
    private DelegateAdapter mDelegateAdapter;
    private ShangJiaBannerAdapter mShangJiaBannerAdapter;
    private CommonItemAdapter mCommonItemAdapter;
    private ShangJiaListItemAdapter mShangJiaListItemAdapter;
    /**
     * Labels for the title popup. Popup position p maps to merchant type p + 1 in requests and in
     * the "usertype" preference.
     */
    private ArrayList<String> mShangJiaTypeitems;
    /**
     * Zero-based index into mShangJiaTypeitems. Index 0 gives type "1" and title "轿车微车".
     */
    private int shangjiaSelectPosition = 0;
    private TopMiddlePopup middlePopup;
    private int screenW, screenH;
    /**
     * Sent as the "city" parameter of the banner and recommendation requests. initData overwrites
     * it from the "userarea" preference, and onActivityResult overwrites it from a picked city.
     */
    private String strCity = "郑州";
    /**
     * Request code that onActivityResult matches to accept a "picked_city" extra.
     */
    private static final int REQUEST_CODE_PICK_CITY = 233;
    private ShangJiaPageXiaoXiAdapter mShangJiaXiaoXiAdapter;
    private List<GongGaoBean> mGongGaoBeanList;
    private ShangJiaPageJiFenAdapter mShangJiaPageJiFenAdapter;
    /**
     * Page number sent with the recommendation request. It stays 1 throughout this screen.
     */
    private int currentPage = 1;
    private String uid;
    private String loginkey;

    /**
     * Builds the fragment with an empty argument Bundle. No arguments are read back.
     */
    public static MainShangJiaFragment newInstance() {
        Bundle args = new Bundle();
        MainShangJiaFragment fragment = new MainShangJiaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the host activity for later use. onCreateView uses it right away, so this must run
     * first, as the fragment lifecycle guarantees.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Order matters here: ButterKnife must bind twTitle and rlvShangjiaContent before initTitle
     * and initData touch them. getScreenPixels must also run before any popup is built.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shangjia, container, false);
        unbinder = ButterKnife.bind(this, view);
        uid = (String) SPUtils.get(mActivity, "uid", "");
        loginkey = (String) SPUtils.get(mActivity, "loginkey", "");
        // The dialog is shown here and cancelled inside initData. Both happen on the same call
        // path, before any network reply arrives.
        customProgressDialog = new CustomProgressDialog(mActivity);
        getScreenPixels();
        customProgressDialog.show();
        initTitle();
        initData();
        return view;
    }

    /**
     * Wires the layout manager and delegate adapter, then creates the five sub-adapters. Each is
     * appended to mAdapterList in display order: banner, notice, grid, points row, merchant list.
     * Nothing is shown until a network callback calls setAdapters with that list.
     */
    private void initData() {
        mAdapterList = new ArrayList<>();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvShangjiaContent.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvShangjiaContent.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of view type 1 in the pool shared by this RecyclerView.
        viewPool.setMaxRecycledViews(1, 20);
        rlvShangjiaContent.setItemAnimator(new DefaultItemAnimator());

        // All sub-adapters are later handed over together through setAdapters. The false flag is
        // passed to vlayout's hasConsistItemType option.
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        rlvShangjiaContent.setAdapter(mDelegateAdapter);

        // Must run before the CommonItemAdapter is built, because that adapter receives
        // mCommonItemList.
        getContentItemList();
        //广告
        mShangJiaBannerAdapter = new ShangJiaBannerAdapter(mActivity, new LinearLayoutHelper());
        mAdapterList.add(mShangJiaBannerAdapter);
        mShangJiaBannerAdapter.setOnItemClickListener(new ShangJiaBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BannerBean bannerBean, int position) {
                try {
                    // The id arrives as a string. If it is non-numeric or missing, parseInt
                    // throws, the empty catch swallows it, and the tap does nothing.
                    int shangjiaId = Integer.parseInt(bannerBean.getShangjia_id());
                    // A positive id opens the merchant detail page. Otherwise the banner falls
                    // back to its URL, and a banner with neither does nothing.
                    if(shangjiaId > 0){
                        Intent intent = new Intent(mActivity,ShangJiaDetailsActivity.class);
                        intent.putExtra("shangjiaId","" + shangjiaId);
                        startActivity(intent);
                    }else{
                        if(!StringUtils.isEmpty(bannerBean.getUrl())){
                            Intent intent = new Intent(mActivity, NormalWebViewActivity.class);
                            intent.putExtra("title", mActivity.getResources().getString(R.string.app_name));
                            intent.putExtra("url", bannerBean.getUrl());
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                }

            }
        });

        //消息滚动
        mShangJiaXiaoXiAdapter = new ShangJiaPageXiaoXiAdapter(mActivity, new SingleLayoutHelper());
        mAdapterList.add(mShangJiaXiaoXiAdapter);

        //分类
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        // The grid has four columns, so the eight entries from getContentItemList fill two rows.
        // Each cell has a 1px margin and a 2px gap.
        layoutHelper.setMargin(1, 1, 1, 1);
        layoutHelper.setGap(2);
        mCommonItemAdapter = new CommonItemAdapter(mActivity, layoutHelper, mCommonItemList);
        mAdapterList.add(mCommonItemAdapter);
        mCommonItemAdapter.setOnItemClickListener(this);

        //积分商城、签到
        mShangJiaPageJiFenAdapter = new ShangJiaPageJiFenAdapter(mActivity, new SingleLayoutHelper());
        mShangJiaPageJiFenAdapter.setOnJiFenItemClickListener(new ShangJiaPageJiFenAdapter.OnJiFenItemClickListener() {
            @Override
            public void onClickJiFenShangCheng() {
                Intent intent = new Intent(mActivity, JiFenShangChengActivity.class);
                startActivity(intent);
            }

            @Override
            public void onClickMeiRiYiQian() {
                // Check-in needs a login. Without one, a verification dialog is shown instead of
                // the check-in page.
                if(LoginCheckUtils.checkUserIsLogin(mActivity)){
                    Intent intent = new Intent(mActivity, EveryDayQianDaoActivity.class);
                    startActivity(intent);
                }else{
                    LoginCheckUtils.openLogin(mActivity);
                }
            }
        });
        // Added after the grid and before the merchant list, so the points row sits between them
        // on screen.
        mAdapterList.add(mShangJiaPageJiFenAdapter);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(1);
        linearLayoutHelper.setBgColor(Color.WHITE);
        // The merchant list uses a white background with a 1px top margin to separate it from the
        // row above.
        mShangJiaListItemAdapter = new ShangJiaListItemAdapter(mActivity, linearLayoutHelper);
        mAdapterList.add(mShangJiaListItemAdapter);
        mShangJiaListItemAdapter.setOnItemClickListener(new ShangJiaListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShangJiaIntroBean shangJiaIntroBean, int position) {
                Intent intent = new Intent(mActivity, ShangJiaDetailsActivity.class);
                intent.putExtra("shangjiaId", shangJiaIntroBean.getId());
                startActivity(intent);
            }

            @Override
            public void onClickCallBtn(String[] callList,ShangJiaIntroBean shangJiaIntroBean) {
                // Passes the merchant id and its numbers to CallPhoneModel, which handles the
                // call.
                CallPhoneModel.CallPhone(mActivity, shangJiaIntroBean.getId(),callList);
            }
        });
        // 用户所属区域
        String suoshuArea = (String) SPUtils.get(mActivity, "userarea", "");
        // With no saved area, the default city is both used and written back to preferences. Later
        // launches then read it as a saved value.
        if(StringUtils.isEmpty(suoshuArea)){
            suoshuArea = "郑州";
            SPUtils.put(mActivity, "userarea", ""+suoshuArea);
        }
        customProgressDialog.cancel();
        // The city must be settled before loadData, because the banner and recommendation requests
        // read strCity.
        strCity = suoshuArea;
        twTitle.setLeftText(strCity);
        //用户所选商家分类
        String suoshuType = (String) SPUtils.get(mActivity, "usertype", "");
        // Seeds "usertype" with "1" when it is empty. shangjiaSelectPosition itself stays at its
        // field value.
        if(StringUtils.isEmpty(suoshuType)){
            SPUtils.put(mActivity, "usertype", "1");
        }

        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The three requests run independently, and their callbacks can land in any order. Each
        // callback calls setAdapters with the full list, so whichever answers first makes all five
        // sections visible.
        getBannerList();
        getGongGaoList();
        getTuiJianShangJia();
    }

    /**
     * Requests recommended merchants for the current page, city and type. For example, selecting
     * popup position 4 ("新能源") sends type "5".
     */
    private void getTuiJianShangJia() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + currentPage);
        params.put("city", strCity);
        params.put("type", "" + (shangjiaSelectPosition + 1));
        InterfaceDisposeUtils.getOkHttpUtilsPost(mActivity, ApiConstants.SHANGJIA_GET_TUIJIANSHANGJIA, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // A non-empty reply replaces the list wholesale. The new list is given to the
                // adapter, and the delegate is refreshed.
                if(isNotEmpty){
                    mShangJiaIntroBeanItemList = JSONUtils.jsonString2Beans(resultPacket.getData(),
                            ShangJiaIntroBean.class);
                    mShangJiaListItemAdapter.setDatas(mShangJiaIntroBeanItemList);
                    mDelegateAdapter.setAdapters(mAdapterList);
                }else{
                    // An empty reply clears only a list that was loaded before. If nothing was
                    // loaded yet, the adapters are left untouched, unlike the other two requests.
                    if (mShangJiaIntroBeanItemList != null){
                        mShangJiaIntroBeanItemList.clear();
                        mShangJiaListItemAdapter.setDatas(mShangJiaIntroBeanItemList);
                        mDelegateAdapter.setAdapters(mAdapterList);
                    }
                }
            }
        });
    }

    /**
     * Fetches the notice entries for the scrolling message row. It sends no parameters, so city
     * and type changes do not affect it.
     */
    private void getGongGaoList() {
        HashMap<String, String> params = new HashMap<>();
        InterfaceDisposeUtils.getOkHttpUtilsPost(mActivity, ApiConstants.GONGGAO_GETGONGGAO_LIST, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if(isNotEmpty){
                    mGongGaoBeanList = JSONUtils.jsonString2Beans(resultPacket.getData(),
                            GongGaoBean.class);
                    mShangJiaXiaoXiAdapter.setDatas(mGongGaoBeanList);
                    mDelegateAdapter.setAdapters(mAdapterList);
                }else{
                    // An empty reply empties the old list in place. If nothing was loaded yet, the
                    // adapter receives the still-null field.
                    if(mGongGaoBeanList != null){
                        mGongGaoBeanList.clear();
                    }
                    mShangJiaXiaoXiAdapter.setDatas(mGongGaoBeanList);
                    mDelegateAdapter.setAdapters(mAdapterList);
                }
            }
        });
    }

    /**
     * Fetches banners for the current city and merchant type. It uses the same type formula as the
     * recommendation request.
     */
    public void getBannerList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("city", strCity);
        params.put("type", "" + (shangjiaSelectPosition + 1));
        InterfaceDisposeUtils.getOkHttpUtilsPost(mActivity, ApiConstants.SHANGJIA_GETSHANGJIALUNBOTU, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if(isNotEmpty){
                    mBannerItemList = JSONUtils.jsonString2Beans(resultPacket.getData(),
                            BannerBean.class);
                    // The banners are shuffled before display, so their order changes on every
                    // load.
                    Collections.shuffle(mBannerItemList);
                    mShangJiaBannerAdapter.setDatas(mBannerItemList);
                    mDelegateAdapter.setAdapters(mAdapterList);
                }else{
                    if(mBannerItemList != null){
                        mBannerItemList.clear();
                    }
                    mShangJiaBannerAdapter.setDatas(mBannerItemList);
                    mDelegateAdapter.setAdapters(mAdapterList);
                }
            }
        });
    }

    /**
     * Builds the eight fixed grid entries. Their order must match the position cases in
     * onItemClick, since that switch keys on position alone.
     */
    private void getContentItemList() {
        mCommonItemList = new ArrayList<>();
        mCommonItemBean = new CommonItemBean("轿车微车", R.mipmap.jiaochekeche);
        mCommonItemList.add(mCommonItemBean);

        mCommonItemBean = new CommonItemBean("新能源", R.mipmap.icon_xinnengyuan);
        mCommonItemList.add(mCommonItemBean);

        mCommonItemBean = new CommonItemBean("装具装潢", R.mipmap.zhuangju);
        mCommonItemList.add(mCommonItemBean);

        mCommonItemBean = new CommonItemBean("单项产品", R.mipmap.danxiangchanpin);
        mCommonItemList.add(mCommonItemBean);

        mCommonItemBean = new CommonItemBean("拆车件", R.mipmap.icon_chaichejian);
        mCommonItemList.add(mCommonItemBean);

        mCommonItemBean = new CommonItemBean("重汽轻卡", R.mipmap.icon_zhongqiqingka);
        mCommonItemList.add(mCommonItemBean);

        mCommonItemBean = new CommonItemBean("广告印刷", R.mipmap.yinshuabu);
        mCommonItemList.add(mCommonItemBean);

        mCommonItemBean = new CommonItemBean("车架号查询", R.mipmap.chejiahaochaxun);
        mCommonItemList.add(mCommonItemBean);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A new popup is created on every title tap. It is sized from screenW and screenH and fed
     * mShangJiaTypeitems.
     */
    private void setPopup(int type) {
        middlePopup = new TopMiddlePopup(mActivity, screenW, screenH, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an entry saves it as type position + 1, reloads every section with that
                // type, and dismisses the popup.
                shangjiaSelectPosition = position;
                SPUtils.put(mActivity, "usertype", ""+ (shangjiaSelectPosition + 1));
                loadData();
                middlePopup.dismiss();
            }
        }, mShangJiaTypeitems, type);
        // The title reverts to the down arrow on any dismiss, whether or not an entry was picked.
        middlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                twTitle.setTitle(mShangJiaTypeitems.get(shangjiaSelectPosition), R.mipmap.icon_arrow_down);
            }
        });
    }

    /**
     * Reads the default display size in pixels. setPopup uses it to size the popup.
     */
    public void getScreenPixels() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
    }
    /**
     * Bound by ButterKnife along with the other views, so it is usable only between onCreateView
     * and onDestroyView.
     */
    @BindView(R.id.tw_title)
    TitleWidget twTitle;

    /**
     * Fills the popup labels. The list index plus one is the type number, so reordering entries
     * changes which type each label requests.
     */
    private ArrayList<String> getItemsName() {
        mShangJiaTypeitems = new ArrayList<>();
        mShangJiaTypeitems.add("轿车微车");
        mShangJiaTypeitems.add("重汽轻卡");
        mShangJiaTypeitems.add("装具装潢");
        mShangJiaTypeitems.add("单项产品");
        mShangJiaTypeitems.add("新能源");
        return mShangJiaTypeitems;
    }

    private void initTitle() {
        getItemsName();
        // getItemsName must run first, because this indexes mShangJiaTypeitems.
        twTitle.setTitle(mShangJiaTypeitems.get(shangjiaSelectPosition), R.mipmap.icon_arrow_down);
        twTitle.setRightResImg(R.mipmap.sousuo);
        twTitle.setRightText("搜索");
        twTitle.setLeftResImg(R.mipmap.dizhi1);
        twTitle.setOnClickTitleLeftListener(new TitleWidget.OnClickTitleLeftListener() {
            @Override
            public void onClickLeft() {
                startActivityForResult(new Intent(mActivity, CityPickerActivity.class), REQUEST_CODE_PICK_CITY);
            }
        });
        twTitle.setOnClickTitleRightListener(new TitleWidget.OnClickTitleRightListener() {
            @Override
            public void onClickRight() {
                Intent intent = new Intent(mActivity,SearchShangJiaListActivity.class);
                startActivity(intent);
            }
        });
        // Flips the title arrow up, builds a fresh popup, and anchors it under the title widget.
        twTitle.setOnClickTitleMiddleListener(new TitleWidget.OnClickTitleMiddleListener() {
            @Override
            public void onClickMiddle() {
                twTitle.setTitle(mShangJiaTypeitems.get(shangjiaSelectPosition), R.mipmap.icon_arrow_up);
                setPopup(0);
                middlePopup.show(twTitle);
            }
        });
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result carrying data is used. The picked city updates the title and
        // the "userarea" preference, then triggers a full reload.
        if (requestCode == REQUEST_CODE_PICK_CITY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                strCity = data.getStringExtra(CityPickerActivity.KEY_PICKED_CITY);
                twTitle.setLeftText(""+strCity);
                SPUtils.put(mActivity, "userarea", ""+strCity);
                loadData();
            }
        }
    }

    /**
     * Routes by grid position rather than by the clicked bean. The type extras match the popup
     * mapping: 轿车微车 1, 重汽轻卡 2, 装具装潢 3, 单项产品 4, 新能源 5.
     */
    @Override
    public void onItemClick(CommonItemBean commonItemBean, int position) {
        switch (position){
            case 0: {
                Intent intent = new Intent(mActivity,CategoryListActivity.class);//轿车微车
                intent.putExtra("type","1");
                startActivity(intent);
            }
            break;
            case 1: {
                Intent intent = new Intent(mActivity,CategoryListActivity.class);//新能源
                intent.putExtra("type","5");
                startActivity(intent);
            }
            break;
            case 2: {
                Intent intent = new Intent(mActivity,CategoryListActivity.class);//装具装潢
                intent.putExtra("type","3");
                startActivity(intent);
            }
            break;
            case 3: {
                Intent intent = new Intent(mActivity,CategoryListActivity.class);//单项产品
                intent.putExtra("type","4");
                startActivity(intent);
            }
            break;
            // This entry opens the merchant list directly instead of a category page. It passes
            // its own label as "fenleiName" along with type "4".
            case 4: {
                Intent intent = new Intent(mActivity, ShangJiaListActivity.class);
                intent.putExtra("fenleiName","拆车件");
                intent.putExtra("type","4");//单项产品
                startActivity(intent);
            }
            break;
            case 5: {
                Intent intent = new Intent(mActivity,CategoryListActivity.class);//重汽轻卡
                intent.putExtra("type","2");
                startActivity(intent);
            }
            break;
            case 6: {
                Intent intent = new Intent(mActivity,GuangGaoYinShuaWebViewActivity.class);//广告印刷
                startActivity(intent);
            }
            break;
            // The vehicle number lookup opens the generic web view with a fixed title and URL.
            case 7: {
                Intent intent = new Intent(mActivity,NormalWebViewActivity.class);//车架号查询
                intent.putExtra("title", "车架号查询");
                intent.putExtra("url", "http://t.cn/RtfY5N6");
                startActivity(intent);
            }
            break;
        }
    }
}
