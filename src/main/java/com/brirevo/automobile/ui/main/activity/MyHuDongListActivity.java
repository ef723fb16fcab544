/*
 * Shows the signed-in user's interaction list in three switchable tabs (own posts, replies and
 * collected posts) in a paged, pull-to-refresh RecyclerView. showType picks which endpoint
 * getShowList calls. isRefresh and currentPage are shared by every loader and callback: they
 * decide whether a response replaces or extends mHuDongContentList, and they roll the page back
 * when a request fails. Adapter callbacks send like, collect, comment and delete actions to
 * network calls, which either patch the tapped item in place and push the list back or reset to
 * page one and reload. A bottom dialog collects comment text and toggles the soft keyboard, taking
 * a posted, delayed path on some device models.
 */
package com.brirevo.automobile.ui.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.HuDongItemBean;
import com.brirevo.automobile.bean.PingLunBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ZanBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.HuDongContentAdapter;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.OnClickEventUtils;
import ry.com.hxf_core.commonUtils.utils.ToastUtils;

/**
 * 我的互动
 */
public class MyHuDongListActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_hudong_list)
    RecyclerView rlvHudongList;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * The three tab labels: tv_wodehuifu selects WODEHUDONG (own posts), tv_hudonghuifu selects
     * HUDONGHUIFU and tv_wodeshoucang selects HUDONGSHOUCANG, as wired in onClick.
     */
    @BindView(R.id.tv_wodehuifu)
    TextView tvWodehuifu;
    @BindView(R.id.tv_hudonghuifu)
    TextView tvHudonghuifu;
    @BindView(R.id.tv_wodeshoucang)
    TextView tvWodeshoucang;
    /**
     * Backgrounds behind the three tab labels; resetTabUi turns all of them white and onClick then
     * paints the selected one.
     */
    @BindView(R.id.rlyt_hudonghuifu)
    RelativeLayout rlytHudonghuifu;
    @BindView(R.id.rlyt_wodehuifu)
    RelativeLayout rlytWodehuifu;
    @BindView(R.id.rlyt_wodeshoucang)
    RelativeLayout rlytWodeshoucang;
    //互动内容列表
    private List<DelegateAdapter.Adapter> mAdapterList;
    /**
     * Wraps mAdapterList, but it only receives the adapters inside the list-load success
     * callbacks, so the RecyclerView shows nothing until the first successful response arrives.
     */
    private DelegateAdapter mDelegateAdapter;
    private HuDongContentAdapter mHuDongContentAdapter;
    /**
     * Data behind the content adapter. The reference is swapped on a refresh and by the like and
     * collect callbacks, so never keep it elsewhere; the reply listener indexes it with the
     * adapter's parent position, which assumes both still hold the same items in the same order.
     */
    private List<HuDongItemBean> mHuDongContentList = new ArrayList<>();

    /**
     * True when the next response should replace the list (refresh, tab switch, reload after a
     * write) and false when it should be appended (load more). Every loader callback reads it, so
     * set it before calling getShowList.
     */
    private boolean isRefresh = true;
    /**
     * Page size sent as the num parameter on each list request.
     */
    private int num = 10;
    /**
     * One-based page to request next. onLoadMore raises it before the request and the failure
     * callbacks lower it again, e.g. 2 becomes 3 on load more, then goes back to 2 if the call
     * fails.
     */
    private int currentPage = 1;

    {
        // Set in an instance initializer, which runs during construction, so the inherited
        // LayoutID already holds this layout when onCreate starts.
        LayoutID = R.layout.activity_myhudong_list;
    }


    /**
     * Left empty; this screen reads no values from its Intent here.
     */
    @Override
    public void initIntent() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initData, which configures the bound title, list and refresh
        // views.
        ButterKnife.bind(this);
        // Stored because hideKeyBoard and the dialog's cancel listener branch on this model
        // string, so it must be set before either of them runs.
        model = Build.MODEL;   //机型
        initData();
    }

    /**
     * Configures the title, the vlayout-driven list and the pull and load listeners, connects the
     * adapter callbacks to the network methods below, then requests page one of the current tab.
     */
    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("我的互动");


        mAdapterList = new ArrayList<>();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvHudongList.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvHudongList.setRecycledViewPool(viewPool);
        // Keeps up to ten scrapped views of item type 1 in the pool this list uses.
        viewPool.setMaxRecycledViews(1, 10);
        rlvHudongList.setItemAnimator(new DefaultItemAnimator());

        // Passing true declares consistent item types, so the view types reported by sub-adapters
        // are used as given instead of being remapped per sub-adapter.
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvHudongList.setAdapter(mDelegateAdapter);

        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        // Both gestures come back to this activity through onRefresh and onLoadMore.
        swfRefreshlayout.setLoadingListener(this);


        // The only sub-adapter; LinearLayoutHelper lays its rows out as a plain vertical list.
        mHuDongContentAdapter = new HuDongContentAdapter(this, new LinearLayoutHelper());
        mAdapterList.add(mHuDongContentAdapter);
        mHuDongContentAdapter.setOnClickReplyToReplyListener(new HuDongContentAdapter.OnClickReplyToReplyListener() {
            @Override
            public void onItemClick(PingLunBean pingLunBean, int parentPosition) {
                // parentPosition comes from the adapter but is looked up in mHuDongContentList.
                // The tapped comment becomes the reply target, so goPingLun sends its from_uid as
                // toUid.
                showEditDialog(MyHuDongListActivity.this, mHuDongContentList.get(parentPosition), pingLunBean);
            }
        });
        mHuDongContentAdapter.setOnButtonClickListener(new HuDongContentAdapter.OnButtonClickListener() {
            // Toggles collection from the item's current is_shoucang flag. Only the exact string
            // "0" counts as not collected, so any other value, null included, goes to
            // goQuXiaoShouCang.
            @Override
            public void onClickShouCang(List<HuDongItemBean> list, int position) {
                //收藏
                if ("0".equals(list.get(position).getIs_shoucang())) {
                    goShouCang(list, position);
                } else {
                    goQuXiaoShouCang(list, position);
                }
            }

            // Same rule for likes: an is_zan of "0" likes the item, and anything else, null
            // included, removes the like.
            @Override
            public void onClickZan(List<HuDongItemBean> list, int position) {
                //点赞
                if ("0".equals(list.get(position).getIs_zan())) {
                    goZan(list, position);
                } else {
                    goQuXiaoZan(list, position);
                }
            }

            @Override
            public void onClickPingLun(List<HuDongItemBean> list, int position) {
                // A null comment makes this a top-level comment, so goPingLun sends toUid "0".
                showEditDialog(MyHuDongListActivity.this, list.get(position), null);
            }

            @Override
            public void onClickUserIcon(HuDongItemBean huDongItemBean) {
            }
        });
        // Tells the adapter which tab's rows it is rendering; onClick repeats this on every tab
        // switch.
        mHuDongContentAdapter.setHuDongType(showType);
        mHuDongContentAdapter.setOnDelClickListener(new HuDongContentAdapter.OnDelClickListener() {
            // Deletion always ends with a reload of the own-posts list; see delWodeHuDong.
            @Override
            public void onDelClick(HuDongItemBean huDongItemBean) {
                //删除互动
                delWodeHuDong(huDongItemBean);
            }
        });
        //初始化请求列表
        mHuDongContentList.clear();
        // Starts page one in replace mode, so the first successful response fills the list for
        // whatever showType holds, which is WODEHUDONG at this point.
        currentPage = 1;
        isRefresh = true;
        getShowList();
    }

    /**
     * 删除我的互动
     */
    private void delWodeHuDong(HuDongItemBean huDongItemBean) {
        // Deletes by the item's own id, never its hudong_id, whatever the tab. uid and loginkey
        // are inherited session fields that every request here sends.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + huDongItemBean.getId());
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this,
                ApiConstants.HUDONG_DEL,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        // Only a result flagged non-empty counts as success. The reload is page
                        // one in replace mode, with showType forced to the own-posts type
                        // whichever tab was active; a failure shows nothing.
                        if (isNotEmpty) {
                            toast("删除成功");
                            //删除互动
                            isRefresh = true;
                            currentPage = 1;
                            showType = WODEHUDONG;
                            getShowList();
                        }
                    }

                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int id) {
                        return false;
                    }
                });
    }

    /**
     * 判断显示类型
     */
    private void getShowList() {
        // Chooses one of three loaders that differ only in endpoint; a showType outside 0 to 2
        // sends no request.
        if (showType == WODEHUDONG) {
            getMyHuDongList();
        } else if (showType == HUDONGHUIFU) {
            getHuDonghuifuList();
        } else if (showType == HUDONGSHOUCANG) {
            getHuDongShouCangList();
        }
    }


    /**
     * 展示类别 0:我的互动(原创互动)  1:我的回复   2:收藏互动  默认为0
     */
    private static int WODEHUDONG = 0;
    private static int HUDONGHUIFU = 1;
    private static int HUDONGSHOUCANG = 2;
    /**
     * Current tab, read by getShowList and by every write call to choose between an item's id and
     * its hudong_id. Only onClick and delWodeHuDong change it. Although it is declared below the
     * methods that use it, it is initialized during construction, so it is already 0 by onCreate.
     */
    private int showType = WODEHUDONG;

    @OnClick({R.id.tv_wodehuifu, R.id.tv_hudonghuifu, R.id.tv_wodeshoucang})
    public void onClick(View view) {
        // Taps for which OnClickEventUtils.isFastClick reports true are ignored entirely.
        if (!OnClickEventUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.tv_wodehuifu:
                    //我的互动
                    isRefresh = true;
                    // Each tab branch resets to page one in replace mode, sets the adapter type,
                    // restyles the tabs and reloads; the old rows stay visible until a response
                    // replaces them.
                    currentPage = 1;
                    showType = WODEHUDONG;
                    //切换适配器显示数据
                    mHuDongContentAdapter.setHuDongType(showType);

                    // resetTabUi has to run first because it whitens all three tabs and would
                    // otherwise erase the highlight set on the next lines.
                    resetTabUi();
                    rlytWodehuifu.setBackgroundResource(R.drawable.blue_corners_new);
                    tvWodehuifu.setTextColor(Color.WHITE);
                    //获取自己的互动列表
                    getShowList();
                    break;
                case R.id.tv_hudonghuifu:
                    //互动回复
                    isRefresh = true;
                    currentPage = 1;
                    showType = HUDONGHUIFU;
                    //切换适配器显示数据
                    mHuDongContentAdapter.setHuDongType(showType);

                    resetTabUi();
                    rlytHudonghuifu.setBackgroundResource(R.drawable.blue_corners_new);
                    tvHudonghuifu.setTextColor(Color.WHITE);
                    //获取互动列表
                    getShowList();
                    break;
                case R.id.tv_wodeshoucang:
                    //我的收藏
                    isRefresh = true;
                    currentPage = 1; //回退到第一页
                    showType = HUDONGSHOUCANG;
                    //切换适配器显示的数据类型
                    mHuDongContentAdapter.setHuDongType(showType);

                    resetTabUi();
                    rlytWodeshoucang.setBackgroundResource(R.drawable.blue_corners_new);
                    tvWodeshoucang.setTextColor(Color.WHITE);
                    //获取收藏列表
                    getShowList();
                    break;
            }
        }
    }

    /***
     * 重置底部按钮UI
     */
    private void resetTabUi() {
        //设置字体颜色
        tvWodeshoucang.setTextColor(Color.parseColor("#666666"));
        tvHudonghuifu.setTextColor(Color.parseColor("#666666"));
        tvWodehuifu.setTextColor(Color.parseColor("#666666"));
        //设置背景颜色
        rlytHudonghuifu.setBackgroundColor(Color.WHITE);
        rlytWodehuifu.setBackgroundColor(Color.WHITE);
        rlytWodeshoucang.setBackgroundColor(Color.WHITE);

    }

    /**
     * 取消收藏
     */
    private void goQuXiaoShouCang(final List<HuDongItemBean> list, final int position) {
        HashMap<String, String> params = new HashMap<>();
        // In the own-posts tab a row is the post itself, so its id is sent. In the reply and
        // collection tabs the row's hudong_id is sent instead. goQuXiaoZan, goZan, goShouCang and
        // goPingLun use the same rule.
        if (showType == WODEHUDONG) {
            params.put("id", "" + list.get(position).getId());
        } else {
            params.put("id", "" + list.get(position).getHudong_id());
        }

        params.put("uid", uid);
        params.put("loginkey", loginkey);

        // Shown here and hidden in each of the three callbacks, so every outcome closes it.
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(this,
                ApiConstants.HUDONG_QUXIAOSHOUCANG_HUDONG,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        customProgressDialog.hide();
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        customProgressDialog.hide();
                        if (isNotEmpty) {
                            // Patches the tapped item instead of reloading: the flag goes back to
                            // "0" and the count string drops by one, e.g. "5" becomes "4". A count
                            // that is not numeric makes parseInt throw NumberFormatException.
                            list.get(position).setIs_shoucang("0");
                            list.get(position).setShoucang_times("" + (Integer.parseInt(list.get(position).getShoucang_times()) - 1));
                            // list is the one the adapter passed in; it becomes the activity's
                            // list and is pushed back so the row redraws.
                            mHuDongContentList = list;
                            mHuDongContentAdapter.setDatas(mHuDongContentList);
                            ToastUtils.showToast(MyHuDongListActivity.this, "取消成功");
                        } else {
                            ToastUtils.showToast(MyHuDongListActivity.this, "取消失败");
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
     * Removes the user's like from an item. On success it rebuilds the item's like list without
     * the current user, sets is_zan to "0" and pushes the list back; a failure hides the progress
     * dialog and shows a toast only on a status that is not flagged non-empty.
     */
    private void goQuXiaoZan(final List<HuDongItemBean> list, final int position) {
        final HashMap<String, String> params = new HashMap<>();
        if (showType == WODEHUDONG) {
            params.put("id", "" + list.get(position).getId());
        } else {
            params.put("id", "" + list.get(position).getHudong_id());
        }
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(this,
                ApiConstants.HUDONG_QUXIAOZAN_HUDONG,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        customProgressDialog.hide();
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        customProgressDialog.hide();
                        if (isNotEmpty) {
                            List<ZanBean> zanBeanList = list.get(position).getZan();
                            List<ZanBean> newZanBenList = new ArrayList<>();
                            // Drops every like whose uid equals the session uid, so repeated
                            // entries go too: uids [7, 3, 7] with uid 7 leave [3]. An empty like
                            // list gives an empty result.
                            for (int i = 0; i < zanBeanList.size(); i++) {
                                if (!zanBeanList.get(i).getUid().equals(uid)) {
                                    newZanBenList.add(zanBeanList.get(i));
                                }
                            }

                            list.get(position).setIs_zan("0");
                            list.get(position).setZan(newZanBenList);
                            mHuDongContentList = list;
                            mHuDongContentAdapter.setDatas(mHuDongContentList);
                            ToastUtils.showToast(MyHuDongListActivity.this, "取消成功");
                        } else {
                            ToastUtils.showToast(MyHuDongListActivity.this, "取消失败");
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
     * Posts a comment on the item, or a reply when pinglunbean is given. No progress dialog is
     * shown and failures are silent; success reloads page one of the current tab in replace mode
     * so the new comment appears.
     */
    private void goPingLun(final HuDongItemBean huDongItemBean, String msg, PingLunBean pinglunbean) {
        HashMap<String, String> params = new HashMap<>();
        if (showType == WODEHUDONG) {
            params.put("id", "" + huDongItemBean.getId());
        } else {
            params.put("id", "" + huDongItemBean.getHudong_id());
        }
        // toUid is the author of the comment being answered (its from_uid), or "0" for a top-level
        // comment.
        if (pinglunbean != null) {
            params.put("toUid", "" + pinglunbean.getFrom_uid());
        } else {
            params.put("toUid", "0");
        }
        params.put("msg", msg);
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this,
                ApiConstants.HUDONG_PINGLUN,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        if (isNotEmpty) {
                            //下拉刷新
                            isRefresh = true;
                            currentPage = 1;
                            getShowList();
                        }
                    }

                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int id) {
                        return false;
                    }
                });
    }

    /**
     * 点赞
     */
    private void goZan(final List<HuDongItemBean> list, final int position) {
        // Likes the item. On success the current user is put first in its like list and is_zan is
        // set to "1", without a reload.
        HashMap<String, String> params = new HashMap<>();
        if (showType == WODEHUDONG) {
            params.put("id", "" + list.get(position).getId());
        } else {
            params.put("id", "" + list.get(position).getHudong_id());
        }

        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(this,
                ApiConstants.HUDONG_ZAN_HUDONG,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        customProgressDialog.hide();
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        customProgressDialog.hide();
                        if (isNotEmpty) {
                            List<ZanBean> zanBeanList = list.get(position).getZan();
                            List<ZanBean> newZanBenList = new ArrayList<>();
                            // The local like entry uses the name stored under "name" in SPUtils
                            // (an empty string when absent) and the session uid, e.g. likes [A, B]
                            // become [me, A, B].
                            ZanBean zanbean = new ZanBean();
                            zanbean.setName("" + SPUtils.get(MyHuDongListActivity.this, "name", ""));
                            zanbean.setUid("" + uid);
                            newZanBenList.add(0, zanbean);
                            newZanBenList.addAll(1, zanBeanList);

                            list.get(position).setZan(newZanBenList);
                            list.get(position).setIs_zan("1");
                            mHuDongContentList = list;
                            mHuDongContentAdapter.setDatas(mHuDongContentList);
                            ToastUtils.showToast(MyHuDongListActivity.this, "点赞成功");
                        } else {
                            ToastUtils.showToast(MyHuDongListActivity.this, "点赞失败");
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
     * 收藏
     */
    private void goShouCang(final List<HuDongItemBean> list, final int position) {
        // Collects the item. On success it sets is_shoucang to "1" and raises the count string by
        // one, e.g. "4" becomes "5", so the row updates without a reload.
        HashMap<String, String> params = new HashMap<>();
        if (showType == WODEHUDONG) {
            params.put("id", "" + list.get(position).getId());
        } else {
            params.put("id", "" + list.get(position).getHudong_id());
        }
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(this,
                ApiConstants.HUDONG_SHOUCANG_HUDONG,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        customProgressDialog.hide();
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        customProgressDialog.hide();
                        if (isNotEmpty) {
                            list.get(position).setIs_shoucang("1");

                            list.get(position).setShoucang_times("" + (Integer.parseInt(list.get(position).getShoucang_times()) + 1));
                            mHuDongContentList = list;
                            mHuDongContentAdapter.setDatas(mHuDongContentList);

                            ToastUtils.showToast(MyHuDongListActivity.this, "收藏成功");
                        } else {
                            ToastUtils.showToast(MyHuDongListActivity.this, "收藏失败");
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
     * Pull-down always restarts at page one of the current tab in replace mode.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;//初始化页数
        getShowList();
    }

    /**
     * Pull-up asks for the next page in append mode. The loader's failure callbacks undo this
     * increment, so a failed load more asks for the same page again next time.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        currentPage++;
        getShowList();
    }

    /**
     * 获取我的互动
     */
    private void getMyHuDongList() {
        // Fetches one page of the user's own posts. The three loaders share this callback logic
        // and differ only in endpoint, so a change here usually belongs in all three.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        params.put("num", num + "");
        params.put("page", currentPage + "");
        InterfaceDisposeUtils.getOkHttpUtilsPost(this,
                ApiConstants.HUDONG_GETWODEHUDONG,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both indicators are stopped on every outcome. After a failure in append
                        // mode currentPage goes back to the last page that loaded.
                        swfRefreshlayout.setRefreshing(false);
                        swfRefreshlayout.setLoadMore(false);
                        if (!isRefresh) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        swfRefreshlayout.setRefreshing(false);
                        swfRefreshlayout.setLoadMore(false);
                        if (isNotEmpty) {
                            // Parses the data into items. On refresh the parsed list itself
                            // becomes mHuDongContentList, so later appends extend it; on load more
                            // the items are appended. An empty page during load more only shows
                            // the end-of-list toast, and an empty page on refresh leaves the old
                            // rows.
                            List<HuDongItemBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), HuDongItemBean.class);
                            if (list != null && !list.isEmpty()) {
                                if (isRefresh) {
                                    mHuDongContentList = list;
                                } else {
                                    mHuDongContentList.addAll(list);
                                }
                                mHuDongContentAdapter.setDatas(mHuDongContentList);
                            } else if (!isRefresh) {
                                ToastUtils.showToast(MyHuDongListActivity.this, "我已经到底了");
                            }
                        } else if (isRefresh) {
                            // A result not flagged non-empty on refresh clears the list in place,
                            // so no rows show; during load more it is treated as the end of the
                            // data.
                            mHuDongContentList.clear();
                            mHuDongContentAdapter.setDatas(mHuDongContentList);
                        } else {
                            ToastUtils.showToast(MyHuDongListActivity.this, "我已经到底了");
                        }
                        // Reinstalls the adapter list after every success; the first call attaches
                        // the content adapter to the RecyclerView.
                        mDelegateAdapter.setAdapters(mAdapterList);
                    }

                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int id) {
                        // A server status error is handled like a network error: indicators stop
                        // and an append rolls the page back. The false result goes back to
                        // InterfaceDisposeUtils.
                        swfRefreshlayout.setRefreshing(false);
                        swfRefreshlayout.setLoadMore(false);
                        if (!isRefresh) {
                            currentPage--;
                        }
                        return false;
                    }
                });
    }

    /**
     * 获取我的回复列表
     */
    private void getHuDonghuifuList() {
        // Same paging and merge rules as getMyHuDongList, against the reply-list endpoint; while
        // this tab is active the write calls send each row's hudong_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        params.put("num", num + "");
        params.put("page", currentPage + "");
        InterfaceDisposeUtils.getOkHttpUtilsPost(this,
                ApiConstants.HUDONG_GETHUIFU_LIST,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swfRefreshlayout.setRefreshing(false);
                        swfRefreshlayout.setLoadMore(false);
                        if (!isRefresh) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        swfRefreshlayout.setRefreshing(false);
                        swfRefreshlayout.setLoadMore(false);
                        if (isNotEmpty) {
                            List<HuDongItemBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), HuDongItemBean.class);
                            if (list != null && !list.isEmpty()) {
                                if (isRefresh) {
                                    mHuDongContentList = list;
                                } else {
                                    mHuDongContentList.addAll(list);
                                }
                                mHuDongContentAdapter.setDatas(mHuDongContentList);
                            } else if (!isRefresh) {
                                ToastUtils.showToast(MyHuDongListActivity.this, "我已经到底了");
                            }
                        } else if (isRefresh) {
                            mHuDongContentList.clear();
                            mHuDongContentAdapter.setDatas(mHuDongContentList);
                        } else {
                            ToastUtils.showToast(MyHuDongListActivity.this, "我已经到底了");
                        }
                        mDelegateAdapter.setAdapters(mAdapterList);
                    }

                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int id) {
                        swfRefreshlayout.setRefreshing(false);
                        swfRefreshlayout.setLoadMore(false);
                        if (!isRefresh) {
                            currentPage--;
                        }
                        return false;
                    }
                });
    }

    /**
     * 获取我的收藏列表
     */
    private void getHuDongShouCangList() {
        // Same paging and merge rules as getMyHuDongList, against the collection-list endpoint;
        // here too the write calls send each row's hudong_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        params.put("num", num + "");
        params.put("page", currentPage + "");
        InterfaceDisposeUtils.getOkHttpUtilsPost(this,
                ApiConstants.HUDONG_GETSHOUCANG_LIST,
                params,
                new InterfaceDisposeUtils.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swfRefreshlayout.setRefreshing(false);
                        swfRefreshlayout.setLoadMore(false);
                        if (!isRefresh) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                        swfRefreshlayout.setRefreshing(false);
                        swfRefreshlayout.setLoadMore(false);
                        if (isNotEmpty) {
                            List<HuDongItemBean> list = JSONUtils.jsonString2Beans(resultPacket.getData(), HuDongItemBean.class);
                            if (list != null && !list.isEmpty()) {
                                if (isRefresh) {
                                    mHuDongContentList = list;
                                } else {
                                    mHuDongContentList.addAll(list);
                                }
                                mHuDongContentAdapter.setDatas(mHuDongContentList);
                            } else if (!isRefresh) {
                                ToastUtils.showToast(MyHuDongListActivity.this, "我已经到底了");
                            }
                        } else if (isRefresh) {
                            mHuDongContentList.clear();
                            mHuDongContentAdapter.setDatas(mHuDongContentList);
                        } else {
                            ToastUtils.showToast(MyHuDongListActivity.this, "我已经到底了");
                        }
                        mDelegateAdapter.setAdapters(mAdapterList);
                    }

                    @Override
                    public boolean onStatusError(ResultPacket resultPacket, int id) {
                        swfRefreshlayout.setRefreshing(false);
                        swfRefreshlayout.setLoadMore(false);
                        if (!isRefresh) {
                            currentPage--;
                        }
                        return false;
                    }
                });
    }

    /**
     * Created lazily once and then reused; its content view and listeners are rebuilt on every
     * showEditDialog call.
     */
    private Dialog dialog = null;
    /**
     * Point at the views from the latest inflation. hideKeyBoard and the listeners read them, so
     * they hold values only after showEditDialog has run.
     */
    private EditText et_keywored;
    private TextView tv_send;
    private TextView tv_textcount;
    private String model;

    /**
     * 实现回复
     */
    public void showEditDialog(Context context, final HuDongItemBean huDongItemBean, final PingLunBean pinlunbean) {
        // Opens a bottom, full-width input sheet for commenting on huDongItemBean, or for replying
        // to pinlunbean when it is non-null. The dialog is built with the given context, while the
        // keyboard calls use this activity.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
        }
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated again on each call, so earlier text and listeners go with the old view; the
        // character counter is hidden.
        View view = inflater.inflate(R.layout.chat_view_edittext, null);
        et_keywored = view.findViewById(R.id.et_keywored);
        tv_send = view.findViewById(R.id.tv_send);
        tv_textcount = view.findViewById(R.id.tv_textcount);
        tv_textcount.setVisibility(View.GONE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // FILL_PARENT is the older name of MATCH_PARENT. With bottom gravity and zero decor
        // padding the sheet spans the window width.
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.setContentView(view);
        dialog.show();
        // Only logs each change; the text is read when send is tapped.
        et_keywored.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("s.toString()", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_keywored.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posted so the toggle runs after the focus change is handled. toggleSoftInput
                    // flips the keyboard, so here it opens only a hidden keyboard. The 40 ms sleep
                    // then blocks the main thread.
                    et_keywored.post(new Runnable() {
                        @Override
                        public void run() {

                            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // 打开或关闭输入法
                            m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) {
                            }
                        }
                    });
                }
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text must be non-empty; whitespace-only input shows a toast and keeps
                // the dialog open.
                if (!TextUtils.isEmpty(et_keywored.getText().toString().trim())) {
                    //评论回复回调
                    goPingLun(huDongItemBean, et_keywored.getText().toString().trim(), pinlunbean);
                    // The message is already in goPingLun's params, so clearing the field does not
                    // change the request. dismiss does not fire the cancel listener, so
                    // hideKeyBoard toggles the keyboard closed instead.
                    et_keywored.getText().clear();
                    dialog.dismiss();
                    hideKeyBoard();
                } else {
                    Toast.makeText(MyHuDongListActivity.this, "内容不能为空!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //监听dialog消失点击事件
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            // Runs only when the dialog is cancelled, such as by a tap outside or back, not after
            // the dismiss that follows sending; it toggles the keyboard with the same model split
            // as hideKeyBoard.
            @Override
            public void onCancel(DialogInterface dialog) {

                // For models whose string contains "MI 3" the toggle is posted to the input view
                // and followed by a 100 ms main-thread sleep; other models toggle at once.
                if (model.contains("MI 3")) {
                    et_keywored.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // 打开或关闭输入法
                            m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // 打开或关闭输入法
                    m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // Makes the input focusable so the focus listener above can open the keyboard once the
        // field gains focus.
        et_keywored.setFocusable(true);// 初始时,获取焦点

    }


    /**
     * Closes the keyboard after sending by toggling it, so it expects the keyboard to be open; if
     * it is hidden, this toggle shows it instead. It reads model and et_keywored, so onCreate and
     * showEditDialog must have run.
     */
    public void hideKeyBoard() {
        if (model.contains("MI 3")) {
            et_keywored.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // 打开或关闭输入法
                    m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            });
        } else {
            InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 打开或关闭输入法
            m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
