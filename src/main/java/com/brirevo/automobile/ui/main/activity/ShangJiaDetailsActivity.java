/*
 * Loads one shop's details by id and shows them on a single screen. On create it binds the views,
 * reads the stored uid and loginkey and the "shangjiaId" extra, and starts two requests at once:
 * the shop details and the recent-users list. A successful details response is parsed into
 * mShangJiaIntroItemBean plus banner and product lists, written to the local table on the first
 * load only, and pushed into the views by refreshUI. For a logged-in user a profile request
 * follows, and its switches decide whether the call log list is shown and filled. Adding or
 * removing the favourite reloads the details so the icon follows the server state, and a completed
 * share triggers a points request.
 */
package com.brirevo.automobile.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.hedgehog.ratingbar.RatingBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.AccordionTransformer;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.HuiHuaBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ShangJiaChanPinTuBean;
import com.brirevo.automobile.bean.ShangJiaIntroBean;
import com.brirevo.automobile.bean.ShangJiaLunBoTuBean;
import com.brirevo.automobile.bean.ShangJiaTongHuaJiLuBean;
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.db.ShangJiaIntroBeanDao;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.ShangJiaTongHuaJiLuListViewAdapter;
import com.brirevo.automobile.ui.main.model.CallPhoneModel;
import com.brirevo.automobile.ui.main.view.CustomShareBoard;
import com.brirevo.automobile.ui.main.view.MarqueeView;
import com.brirevo.automobile.ui.main.view.MyListView;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.GreenDaoUtils;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.LoginCheckUtils;
import com.brirevo.automobile.util.PhoneDisposeUtil;
import com.brirevo.automobile.util.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;
import ry.com.hxf_core.commonUtils.utils.PreciseCompute;
import ry.com.hxf_core.commonUtils.utils.ScreenUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;

/**
 * Most handlers read mShangJiaIntroItemBean, which stays null until the first successful details
 * response, so every path that can run earlier has to check it, as the title listener and onClick
 * do.
 */
public class ShangJiaDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_shangjia_name)
    TextView tvShangjiaName;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_call_count)
    TextView tvCallCount;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_zhuying)
    TextView tvZhuying;
    @BindView(R.id.tv_jianying)
    TextView tvJianying;
    @BindView(R.id.llyt_item)
    LinearLayout llyt_item;
    @BindView(R.id.tv_qiye_details)
    TextView tvQiyeDetails;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.llyt_chaping_img1)
    LinearLayout llytChapingImg1;
    @BindView(R.id.rlyt_bddh)
    RelativeLayout rlytBddh;
    @BindView(R.id.rlyt_sixin)
    RelativeLayout rlytSixin;
    @BindView(R.id.rlyt_fenxiang)
    RelativeLayout rlytFenxiang;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.llyt_wechat)
    LinearLayout llytWechat;
    @BindView(R.id.llyt_qq)
    LinearLayout llytQq;
    @BindView(R.id.tv_liulan_count)
    TextView tv_liulan_count;
    @BindView(R.id.marquee_view_xiaoxi)
    MarqueeView mqvZjfk;
    @BindView(R.id.mlv_tonghuajilu)
    MyListView mlv_tonghuajilu;
    @BindView(R.id.tv_bodajilu)
    TextView tv_bodajilu;
    @BindView(R.id.tv_more_chanpin)
    TextView tv_more_chanpin;
    @BindView(R.id.iv_pay_vip)
    ImageView ivPayVip;
    @BindView(R.id.llyt_chanpin_image_list)
    LinearLayout llyt_chanpin_image_list;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.iv_dengji)
    ImageView iv_dengji;

    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.llyt_chaping_img2)
    LinearLayout llytChapingImg2;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.iv_pic3)
    ImageView ivPic3;
    @BindView(R.id.llyt_chaping_img3)
    LinearLayout llytChapingImg3;

    /**
     * Parsed from the shangjia_lunbotu JSON string inside the details response; replaced on every
     * reload and read again when a banner is tapped.
     */
    private List<ShangJiaLunBoTuBean> mShangJiaBannerList;
    /**
     * Parsed from shangjia_chanpin_img; only its first three entries fill the fixed product slots,
     * while the whole list goes to the image pager and to the all-products screen.
     */
    private List<ShangJiaChanPinTuBean> mChanPinList;
    /**
     * Taken from the launching intent; used for the first details request and appended to the
     * share link.
     */
    private String strShangjiaId;
    /**
     * Both session values are read once in initData with "" as the default, so they are empty
     * strings rather than null when no user is stored.
     */
    private String strLoginKey;
    private String strUid;
    /**
     * Set to false inside the first successful details callback, so only that response is saved or
     * updated in the local table.
     */
    private boolean isFirstEnter = true;

    private ShangJiaIntroBeanDao mShangJiaIntroBeanDao;
    /**
     * Latest parsed details record; each reload replaces it, so handlers always see the most
     * recent server state.
     */
    ShangJiaIntroBean mShangJiaIntroItemBean;
    /**
     * Phone numbers split out of the shop's phone field, used only to build the joined text in
     * tvCall.
     */
    private String[] mPhoneList;
    private ShangJiaTongHuaJiLuListViewAdapter mTongHuaJiLuListAdapter;
    /**
     * Replaced wholesale by each non-empty call log response, not appended to.
     */
    private List<ShangJiaTongHuaJiLuBean> mTongHuaJiLuList = new ArrayList<>();

    {
        // Runs during construction, so LayoutID already holds this screen's layout before onCreate
        // starts.
        LayoutID = R.layout.activity_shangjia_details;
    }

    /**
     * Left empty; the shop id extra is read in initData instead.
     */
    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData binds views and sets up the title, so it has to run after super.onCreate rather
        // than before it.
        initData();
    }

    private void initData() {
        // Must come before any use of the @BindView fields below, which are null until binding.
        ButterKnife.bind(this);
        strUid = (String) SPUtils.get(this, "uid", "");
        strLoginKey = (String) SPUtils.get(this, "loginkey", "");
        // Read straight from the extra with no fallback; the value is sent as the "id" of the
        // first details request.
        strShangjiaId = getIntent().getStringExtra("shangjiaId");
        // The DAO is fetched once here and reused by the first-load persistence step in
        // getShangJiaDetail.
        mShangJiaIntroBeanDao = GreenDaoUtils.getSingleTon(this).getDaoSession(this).getShangJiaIntroBeanDao();
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightResImg(R.mipmap.shoucang);
        title.setRightText("收藏");
        title.setTitle("商家详情");
        // The right title button toggles the favourite. An is_shoucang of "0" means not yet a
        // favourite, so it adds; any other value removes. Before details arrive the bean is null
        // and a tap does nothing, and a logged-out user is sent to login instead.
        title.setOnClickTitleRightListener(new TitleWidget.OnClickTitleRightListener() {
            @Override
            public void onClickRight() {
                if (LoginCheckUtils.checkUserIsLogin(ShangJiaDetailsActivity.this)) {
                    if (mShangJiaIntroItemBean != null && mShangJiaIntroItemBean.getIs_shoucang().equals("0")) {
                        addShangJiaShouCang();
                    } else if (mShangJiaIntroItemBean != null) {
                        deleteShouCang();
                    }
                } else {
                    LoginCheckUtils.openLogin(ShangJiaDetailsActivity.this);
                }
            }
        });

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives the header block a 5:3 width-to-height ratio. On a 1080 px wide screen, 1080 × 3.0
        // = 3240.0, and dividing by 5.0 gives 648, so the block becomes 1080 × 648; the int cast
        // drops any fraction.
        int height = (int) PreciseCompute.div(PreciseCompute.mul(ScreenUtils.getScreenWidth(this), 3.0), 5.0); //该控件的高度
        linearParams.width = ScreenUtils.getScreenWidth(this);
        linearParams.height = height;
        llyt_item.setLayoutParams(linearParams);

        mTongHuaJiLuListAdapter = new ShangJiaTongHuaJiLuListViewAdapter(this);
        mlv_tonghuajilu.setAdapter(mTongHuaJiLuListAdapter);
        // The two requests run independently with no ordering between them; the marquee can be
        // filled before or after the details arrive.
        getShangJiaDetail(strShangjiaId);
        getZuiJinYouke();
    }

    /**
     * 最近游客
     */
    private void getZuiJinYouke() {
        // Sent with no parameters. The marquee is filled only when the response carries data.
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_GETLASTLOGINUSERS, null, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if (isNotEmpty) {
                    List<UserBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), UserBean.class);
                    showZuiJinYouke(list);
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    /**
     * 删除收藏
     */
    private void deleteShouCang() {
        // Removal is keyed by the favourite record's own id (shoucang_id) plus the type, not by
        // the shop id, with uid and loginkey identifying the session.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", mShangJiaIntroItemBean.getType() + "");
        params.put("id", mShangJiaIntroItemBean.getShoucang_id() + "");
        params.put("uid", strUid);
        params.put("loginkey", strLoginKey);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHOUCANG_DELSHANGJIASHOUCANG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if (isNotEmpty) {
                    toast("取消成功");
                    // Reloading the details refreshes is_shoucang, so the title icon and the next
                    // toggle direction follow the server rather than a local flag.
                    getShangJiaDetail(mShangJiaIntroItemBean.getId());
                }

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Page tracking is started here and stopped in onPause, so each visible period of the
        // screen is counted.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPause(this);
    }

    /**
     * Builds one marquee line per user. A blank name is replaced with "游客" before the fixed
     * suffix. For two users, one with an empty name and one named "A", the lines are "游客正在使用…" and
     * "A正在使用…", in list order.
     */
    private void showZuiJinYouke(List<UserBean> list) {
        List<String> strList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (StringUtils.isEmpty(list.get(i).getName())) {
                strList.add("游客" + "正在使用汽配宝典");
            } else {
                strList.add(list.get(i).getName() + "正在使用汽配宝典");
            }
        }
        mqvZjfk.startWithList(strList);
    }


    private void addShangJiaShouCang() {
        HashMap<String, String> params = new HashMap<>();
        // Adding is keyed by the shop id under "shangjiaId", unlike removal, which uses the
        // favourite record id.
        params.put("type", mShangJiaIntroItemBean.getType() + "");
        params.put("shangjiaId", mShangJiaIntroItemBean.getId() + "");
        params.put("uid", strUid);
        params.put("loginkey", strLoginKey);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHOUCANG_ADDSHANGJIASHOUCANG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                closeProgress();
                if (isNotEmpty) {
                    toast("添加成功");
                    // Same reload as after a removal, so the icon switches to the filled state
                    // only once the server reports it.
                    getShangJiaDetail(mShangJiaIntroItemBean.getId());
                }

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    /**
     * 获取商家详情
     */
    private void getShangJiaDetail(String id) {

        // uid is sent with the shop id; it is the stored value, which is empty when no user is
        // saved.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("uid", strUid);
        showProgress();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHANGJIA_GETSHANGJIA_INFO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isNotEmpty) {
                    // The response data holds the whole record; the banner and product lists
                    // arrive as JSON strings inside it and are parsed separately on the next two
                    // lines.
                    mShangJiaIntroItemBean = JSONUtils.jsonString2Bean(resultPacket.getData(), ShangJiaIntroBean.class);
                    mShangJiaBannerList = JSONUtils.jsonString2Beans(mShangJiaIntroItemBean.getShangjia_lunbotu(), ShangJiaLunBoTuBean.class);
                    mChanPinList = JSONUtils.jsonString2Beans(mShangJiaIntroItemBean.getShangjia_chanpin_img(), ShangJiaChanPinTuBean.class);
                    // Only the first response is persisted. Favourite toggles reload the details,
                    // but those later responses update the in-memory bean and the views, not the
                    // local table.
                    if (isFirstEnter) {
                        isFirstEnter = false;
                        List<ShangJiaIntroBean> savedList = mShangJiaIntroBeanDao.queryBuilder()
                                .where(ShangJiaIntroBeanDao.Properties.Id.eq(mShangJiaIntroItemBean.getId()))
                                .list();

                        // Acts as an upsert on the shop id. A new row is saved; otherwise the
                        // stored row's local key LID is copied onto the fresh bean so update
                        // overwrites that row rather than adding a second one.
                        if (savedList == null || savedList.isEmpty()) {
                            mShangJiaIntroBeanDao.save(mShangJiaIntroItemBean);
                        } else {
                            mShangJiaIntroItemBean.setLID(savedList.get(0).getLID());
                            mShangJiaIntroBeanDao.update(mShangJiaIntroItemBean);
                        }

                    }

                    // The call log depends on the viewer's permissions, so the profile is
                    // requested only for a logged-in user; logged-out users keep the layout's
                    // default visibility.
                    if (LoginCheckUtils.checkUserIsLogin(mContext)) {
                        getUserInfo();
                    }

                    // Runs after the persistence step, so the views always show the bean that was
                    // just parsed.
                    refreshUI();
                }

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return true;
            }
        });

    }


    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", strUid);
        params.put("loginkey", strLoginKey);
        // Uses the dialog directly rather than showProgress/closeProgress; every callback path
        // below hides it again.
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_GETUSERINFO, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                customProgressDialog.hide();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                customProgressDialog.hide();
                if (isNotEmpty) {
                    UserBean userbean = JSONUtils.jsonString2Bean(resultPacket.getData(), UserBean.class);
                    if (userbean != null) {
                        try {
                            //管理员权限
                            if ("1".equals(userbean.getLook_guanliyuan_switch())) {
                                mlv_tonghuajilu.setVisibility(View.VISIBLE);
                                getTongHuaJilu();
                            } else {
                                if ("1".equals(userbean.getLook_call_times_switch())) {
                                    if (Integer.parseInt(mShangJiaIntroItemBean.getUid()) > 0) {
                                        if (userbean.getShangjia_id().equals(mShangJiaIntroItemBean.getId())) {

                                        }
                                    }
                                }

                                // Without admin rights, the log is shown only when the log switch
                                // is "1", the shop's uid parses to a number above 0, and the
                                // user's shangjia_id equals this shop's id. For example, uid "0"
                                // or a different shangjia_id hides the list.
                                if ("1".equals(userbean.getLook_call_log_switch())) {
                                    if (Integer.parseInt(mShangJiaIntroItemBean.getUid()) > 0) {
                                        if (userbean.getShangjia_id().equals(mShangJiaIntroItemBean.getId())) {
                                            mlv_tonghuajilu.setVisibility(View.VISIBLE);
                                            getTongHuaJilu();
                                        }else {
                                            mlv_tonghuajilu.setVisibility(View.GONE);
                                        }
                                    }else {
                                        mlv_tonghuajilu.setVisibility(View.GONE);
                                    }
                                }else {
                                    mlv_tonghuajilu.setVisibility(View.GONE);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mlv_tonghuajilu.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                customProgressDialog.hide();
                return false;
            }
        });
    }


    private void refreshUI() {
        try {
            // The private message button is shown only when the shop's uid parses to a number
            // above 0. A non-numeric uid hides it, and 0 or a negative value leaves whatever
            // visibility the layout set.
            int shangjiaUid = Integer.parseInt(mShangJiaIntroItemBean.getUid());
            if (shangjiaUid > 0) {
                rlytSixin.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            rlytSixin.setVisibility(View.GONE);
        }

        // The loader, images, animation and indicator style must all be set before start(), which
        // builds the pages from them.
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(mShangJiaBannerList);
        //设置banner动画效果
        banner.setBannerAnimation(AccordionTransformer.class);
        //设置指示器样式
        banner.setBannerStyle(2);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // Opens the image pager at the tapped position and passes the tapped url plus every banner
        // url, serialized as a JSON array of strings.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                Intent intent = new Intent(ShangJiaDetailsActivity.this, ImageViewPagerActivity.class);
                intent.putExtra("position", i);
                intent.putExtra("url", mShangJiaBannerList.get(i).getImgurl());
                List<String> urlList = new ArrayList<>();
                for (int j = 0; j < mShangJiaBannerList.size(); j++) {
                    urlList.add(mShangJiaBannerList.get(j).getImgurl());
                }
                intent.putExtra("jsonArray", JSON.toJSONString(urlList));

                // The new-task flag is added to each image-pager launch on this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ShangJiaDetailsActivity.this.startActivity(intent);
            }
        });

        tvShangjiaName.setText("" + mShangJiaIntroItemBean.getName());
        // Joins the numbers with "、" and then cuts at the last separator. For ["123", "456"] the
        // builder holds "123、456、", and substring up to lastIndexOf("、") leaves "123、456". An
        // empty or null array skips this, and tvCall keeps its layout text.
        mPhoneList = PhoneDisposeUtil.getCallList(mShangJiaIntroItemBean.getPhone());
        if (!(mPhoneList == null || mPhoneList.length == 0)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mPhoneList.length; i++) {
                sb.append(mPhoneList[i] + "、");
            }

            String phone = sb.toString().substring(0, sb.toString().lastIndexOf("、"));
            tvCall.setText("" + phone);
        }
        tvCallCount.setVisibility(View.VISIBLE);
        tvCallCount.setText("拨打次数: " + mShangJiaIntroItemBean.getCall_times());
        // An empty open_times shows as "0" rather than a blank count.
        String openTimes = "0";
        if (!StringUtils.isEmpty(mShangJiaIntroItemBean.getOpen_times())){
            openTimes = mShangJiaIntroItemBean.getOpen_times();
        }
        tv_liulan_count.setText("浏览次数: " + openTimes);
        tvAddress.setText("" + mShangJiaIntroItemBean.getAddr());

        tvZhuying.setText("" + mShangJiaIntroItemBean.getZhuying());
        tvJianying.setText("" + mShangJiaIntroItemBean.getJianying());

        tvQiyeDetails.setText("" + mShangJiaIntroItemBean.getXiangqing());
        // Fills at most three fixed slots; entries past the third are ignored here. With two
        // entries, slots 1 and 2 are set and slot 3 keeps its layout content. A null or empty list
        // hides the whole product section.
        if (mChanPinList != null && !mChanPinList.isEmpty()) {
            for (int i = 0; i < mChanPinList.size(); i++) {
                if (i == 0) {
                    tvName1.setText("" + mChanPinList.get(0).getTitle());
                    ImageUtils.getPic(mChanPinList.get(0).getImgurl(), ivPic, this);
                } else if (i == 1) {
                    tvName2.setText("" + mChanPinList.get(1).getTitle());
                    ImageUtils.getPic(mChanPinList.get(1).getImgurl(), ivPic2, this);
                } else if (i == 2) {
                    tvName3.setText("" + mChanPinList.get(2).getTitle());
                    ImageUtils.getPic(mChanPinList.get(2).getImgurl(), ivPic3, this);
                }
            }
        } else {
            llyt_chanpin_image_list.setVisibility(View.GONE);
        }

        // The pager gets the tapped image url and the full product list serialized as JSON beans,
        // not bare url strings as in the banner click.
        llytChapingImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShangJiaDetailsActivity.this, ImageViewPagerActivity.class);
                intent.putExtra("url", mChanPinList.get(0).getImgurl());
                intent.putExtra("jsonArray", JSON.toJSONString(mChanPinList));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ShangJiaDetailsActivity.this.startActivity(intent);
            }
        });
        llytChapingImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChanPinList.size() <= 1) return; // an empty slot
                Intent intent = new Intent(ShangJiaDetailsActivity.this, ImageViewPagerActivity.class);
                intent.putExtra("url", mChanPinList.get(1).getImgurl());
                intent.putExtra("jsonArray", JSON.toJSONString(mChanPinList));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ShangJiaDetailsActivity.this.startActivity(intent);
            }
        });
        llytChapingImg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChanPinList.size() <= 2) return; // an empty slot
                Intent intent = new Intent(ShangJiaDetailsActivity.this, ImageViewPagerActivity.class);
                intent.putExtra("url", mChanPinList.get(2).getImgurl());
                intent.putExtra("jsonArray", JSON.toJSONString(mChanPinList));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ShangJiaDetailsActivity.this.startActivity(intent);
            }
        });

        // Hands the complete product list to the all-products screen as a Serializable extra.
        tv_more_chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShangJiaDetailsActivity.this, AllChanPinImgListActivity.class);
                intent.putExtra("chanpintu", (Serializable) mChanPinList);
                startActivity(intent);
            }
        });


        // The icon follows the server's is_shoucang value on every refresh, including the reloads
        // after a toggle.
        if (mShangJiaIntroItemBean.getIs_shoucang().equals("0")) {
            title.setRightResImg(R.mipmap.shoucang);
        } else {
            title.setRightResImg(R.mipmap.shoucang_pre);
        }

        try{
            // Maps the level to a badge: 1, 2 and 3 get their own image, 4 and 5 share dengji4,
            // and any other number (0, 6, negative) leaves resid at 0 and falls back to dengji1.
            // The rating bar gets the raw number either way. A non-numeric value sets 0 stars and
            // leaves the badge untouched.
            int dengji = Integer.parseInt(mShangJiaIntroItemBean.getXingji());
            int resid = 0;
            switch (dengji){
                case 1:
                    resid = R.mipmap.dengji1;
                    break;
                case 2:
                    resid = R.mipmap.dengji2;
                    break;
                case 3:
                    resid = R.mipmap.dengji3;
                    break;
                case 4:
                case 5:
                    resid = R.mipmap.dengji4;
                    break;
            }

            if (resid != 0){
                iv_dengji.setImageResource(resid);
            }else {
                iv_dengji.setImageResource(R.mipmap.dengji1);
            }
            ratingbar.setStar(dengji);
        }catch (NumberFormatException e){
            ratingbar.setStar(0);
        }

        // Only pay_type 2 shows the VIP badge. A value of 1, any other number, or a non-numeric
        // value, which the catch turns into 1, hides it. The finally block applies this after
        // either outcome.
        int pay_type = 1;
        try {
            pay_type = Integer.parseInt(mShangJiaIntroItemBean.getPay_type());
        }catch (NumberFormatException e){
            pay_type = 1;
        }finally {
            if (pay_type == 1){
                ivPayVip.setVisibility(View.GONE);
            }else if (pay_type == 2){
                ivPayVip.setVisibility(View.VISIBLE);
            }else {
                ivPayVip.setVisibility(View.GONE);
            }
        }

        String qq = mShangJiaIntroItemBean.getQq();
        String wechat = mShangJiaIntroItemBean.getWechat();
        // QQ and WeChat are revealed only when present; empty values keep the layout's visibility.
        if (!StringUtils.isEmpty(qq)) {
            tvQq.setVisibility(View.VISIBLE);
            tvQq.setText(qq);
        }

        if (!StringUtils.isEmpty(wechat)) {
            llytWechat.setVisibility(View.VISIBLE);
            tvWechat.setText(wechat);
        }
    }


    @OnClick({R.id.tv_bodajilu, R.id.rlyt_sixin, R.id.rlyt_fenxiang, R.id.rlyt_bddh, R.id.rlyt_bddh_up})
    public void onClick(View view) {
        // only the share can go without the shop's details
        if (mShangJiaIntroItemBean == null && view.getId() != R.id.rlyt_fenxiang) {
            return;
        }
        // Clicks are handled only when OnClickEventUtils.isFastClick returns false.
        if (!OnClickEventUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.rlyt_bddh:
                case R.id.rlyt_bddh_up:
                    // Both call buttons take the same path, and the phone list is rebuilt from the
                    // bean rather than taken from mPhoneList.
                    CallPhoneModel.CallPhone(this, mShangJiaIntroItemBean.getId(), PhoneDisposeUtil.getCallList(mShangJiaIntroItemBean.getPhone()));
                    break;
                case R.id.rlyt_sixin:  //私信
                    // Starting a chat needs a logged-in user. The conversation bean carries the
                    // shop's uid, name and icon as the peer.
                    if (LoginCheckUtils.checkUserIsLogin(mContext)) {
                        Intent intent = new Intent(this, ChatActivity.class);
                        HuiHuaBean huiHuaBean = new HuiHuaBean();
                        huiHuaBean.setUid(mShangJiaIntroItemBean.getUid());
                        huiHuaBean.setName(mShangJiaIntroItemBean.getName());
                        huiHuaBean.setHeadurl(mShangJiaIntroItemBean.getIcon());
                        intent.putExtra("huihua", huiHuaBean);
                        startActivity(intent);
                    } else {
                        LoginCheckUtils.openLogin(mContext);
                    }

                    break;
                case R.id.rlyt_fenxiang:  //分享
                    // Sharing first fetches a QR code, and the share board opens only if that
                    // request returns data.
                    getShareQCode();
                    break;
                case R.id.tv_bodajilu:
                    Intent intent = new Intent(this, ShangJiaTongHuaJiLuListActivity.class);
                    // The call log screen receives the whole current details bean.
                    intent.putExtra("shangjia", mShangJiaIntroItemBean);
                    startActivity(intent);
                    break;
            }
        }
    }

    private void getShareQCode() {
        // Sent with no parameters. Errors and empty responses end silently, with no board and no
        // message.
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SYS_SHAREQRCODE, null, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isNotEmpty) {
                    String imageUrl = JSONUtils.getNoteJson(resultPacket.getData(), "imgurl");
                    showShare(imageUrl);
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    private void showShare(String strPath) {
        // The link is the share base address with the intent's shop id appended. The description
        // is the shop name when details are loaded, otherwise the fixed promotional text.
        String url = ApiConstants.SHANGJIA_SHARE_INFO + strShangjiaId;
        String desc = "星辰传媒汽配宝典APP有我家店铺了，快来收藏联系吧";
        if (mShangJiaIntroItemBean != null) {
            desc = mShangJiaIntroItemBean.getName();
        }

        CustomShareBoard shareBoard = new CustomShareBoard(this);
        shareBoard.shareAllPlatform(url, url,
                desc, ApiConstants.SHARE_QRCODE_IMG,
                "星辰传媒汽配宝典APP有我家店铺了，快来收藏联系吧",
                new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Only a completed share shows a toast and requests points; errors and
                        // cancels are silent.
                        toast("分享成功");
                        shareSongJifen();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
        // The board is anchored to the bottom of the window's decor view.
        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    private void shareSongJifen() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", strUid);
        params.put("loginkey", strLoginKey);
        // The points response is ignored in every callback, so the user gets no feedback beyond
        // the earlier toast.
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.USER_SHARE_GETJIFEN, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }


    private void getTongHuaJilu() {
        HashMap<String, String> params = new HashMap<>();
        // Requests only page 1 with up to 100 records, so a longer log is cut off at 100 entries
        // here.
        params.put("num", 100 + "");
        params.put("page", 1 + "");
        params.put("id", mShangJiaIntroItemBean.getId() + "");
        // getUserInfo is called after the details callback has already cleared isFirstEnter, so
        // when this runs from there, no progress dialog is shown or closed.
        if (isFirstEnter) {
            showProgress();
        }
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SHANGJIA_GETCALL_LOG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isFirstEnter) {
                    closeProgress();
                }
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                if (isFirstEnter) {
                    closeProgress();
                }
                if (isNotEmpty) {
                    List<ShangJiaTongHuaJiLuBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), ShangJiaTongHuaJiLuBean.class);
                    // An empty parsed list leaves the previously shown records in place, while a
                    // response without data shows the "已经到底了" toast instead.
                    if (list == null || list.isEmpty()) {
                    } else {
                        mTongHuaJiLuList = list;
                        mTongHuaJiLuListAdapter.clear(); // each reload fetches the whole log again
                        mTongHuaJiLuListAdapter.appendToList(mTongHuaJiLuList);
                    }
                } else {
                    toast("已经到底了");
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                if (isFirstEnter) {
                    closeProgress();
                }
                return false;
            }
        });
    }

    /**
     * The banner passes each element of mShangJiaBannerList as path, so the cast to
     * ShangJiaLunBoTuBean holds as long as setImages receives that list. FIT_XY stretches the
     * image to fill the page, and default_image is passed to getPic.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.getPic(((ShangJiaLunBoTuBean) path).getImgurl(), imageView, context,R.mipmap.default_image);
        }
    }
}
