/*
 * Shows the posts of the user passed in through the "userinfo" intent extra as a paged list with
 * pull-to-refresh and load-more, and lets a logged-in viewer toggle zan and shoucang on a post,
 * reply through a bottom input dialog, and call the user's phone. onCreate binds the views and
 * then initData sets up the title, the RecyclerView with its DelegateAdapter, and the adapter
 * listeners before the first loadHuDong. Paging is driven by the shared fields isRefresh and
 * currentPage, which onRefresh, onLoadMore, initData and goPingLun set before getUserHuDongList
 * runs; its callbacks either replace or append mHuDongContentList and undo a page increment on
 * failure. Each toggle method changes the item inside the list the adapter handed it, then makes
 * that list the shown list and pushes it back with setDatas.
 */
package com.brirevo.automobile.ui.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.brirevo.automobile.bean.UserBean;
import com.brirevo.automobile.bean.ZanBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.HuDongContentAdapter;
import com.brirevo.automobile.ui.main.model.CallPhoneModel;
import com.brirevo.automobile.ui.main.view.RoundImageView;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.LoginCheckUtils;
import com.brirevo.automobile.util.PhoneDisposeUtil;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.ToastUtils;

/**
 * Implements the swipe layout's LoadingListener so that pull and scroll-to-end gestures reach
 * onRefresh and onLoadMore, which both funnel into loadHuDong.
 */
public class GeRenZhuYeActivity extends BaseActivity implements CommonSwipeRefreshLayout.LoadingListener {

    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.rlyt_yijianboda)
    RelativeLayout rlytYijianboda;
    @BindView(R.id.fabu_biaozhi)
    TextView fabuBiaozhi;
    @BindView(R.id.user_icon)
    RoundImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_hudong_list)
    RecyclerView rlvHudongList;
    /**
     * Profile of the user whose posts are listed, read from the intent in onCreate; when null the
     * title button stays hidden and no list request is ever sent, because every load reads its uid
     * from here.
     */
    private UserBean mUserInfo;
    /**
     * Holds the single content adapter; it is handed to the DelegateAdapter only after a
     * successful list response, so nothing is registered before the first load succeeds.
     */
    private List<DelegateAdapter.Adapter> mAdapterList;
    private DelegateAdapter mDelegateAdapter;
    private HuDongContentAdapter mHuDongContentAdapter;
    /**
     * The list currently on screen; a refresh replaces the reference with the parsed list,
     * load-more appends to it, and the toggle methods replace it with the list the adapter passed
     * them, so reply lookups by position must keep matching the adapter's data.
     */
    private List<HuDongItemBean> mHuDongContentList = new ArrayList<>();
    /**
     * True makes the next list response replace the shown list; false makes it append and lets a
     * failed request roll currentPage back.
     */
    private boolean isRefresh = true;
    /**
     * Page size sent as "num" with every list request.
     */
    private int num = 10;
    /**
     * One-based page index sent as "page"; load-more increments it before the request and the
     * failure callbacks decrement it again.
     */
    private int currentPage = 1;
    public GeRenZhuYeActivity() {
        // The layout id is assigned in the constructor so it is already set when onCreate runs.
        LayoutID = R.layout.activity_gerenzhuye;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initData, which touches every @BindView field; calling it
        // later would leave them null.
        ButterKnife.bind(this);
        mUserInfo = (UserBean) getIntent().getSerializableExtra("userinfo");
        // Stored before any dialog can open, because the dialog's cancel listener and hideKeyBoard
        // both call contains on it and would fail on null.
        model = Build.MODEL;
        initData();
    }

    private void initData() {
        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setTitle("互动");
        // Without user info the title button and the marker view are hidden and the list is left
        // empty.
        if (mUserInfo != null) {
            userName.setText("" + mUserInfo.getName());
            ImageUtils.getPic(mUserInfo.getHeadurl(), userIcon, this, R.drawable.touxiang_img);
            try {
                // A shangjia id that is not a number, including null, makes parseInt throw; the
                // catch hides the title button and marker. An id of 0 or below leaves both as the
                // layout set them, and only a positive id such as 12 shows the button.
                int shangjiaid = Integer.parseInt(mUserInfo.getShangjia_id());
                if (shangjiaid > 0) {
                    title.setRightVisiable(View.VISIBLE);
                    title.setRightText("店铺");
                    title.setOnClickTitleRightListener(new TitleWidget.OnClickTitleRightListener() {
                        @Override
                        public void onClickRight() {
                            // The id is passed on as a string under "shangjiaId", matching the
                            // text read from the profile.
                            Intent intent = new Intent(GeRenZhuYeActivity.this, ShangJiaDetailsActivity.class);
                            intent.putExtra("shangjiaId", "" + mUserInfo.getShangjia_id());
                            startActivity(intent);
                        }
                    });

                    fabuBiaozhi.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                title.setRightVisiable(View.GONE);
                fabuBiaozhi.setVisibility(View.GONE);
            }

        } else {
            title.setRightVisiable(View.GONE);
            fabuBiaozhi.setVisibility(View.GONE);
        }
        mAdapterList = new ArrayList<>();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvHudongList.setLayoutManager(virtualLayoutManager);

        // A pool owned by this list only; view type 1 may keep up to 10 recycled holders.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvHudongList.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(1, 10);
        rlvHudongList.setItemAnimator(new DefaultItemAnimator());
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvHudongList.setAdapter(mDelegateAdapter);

        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        swfRefreshlayout.setLoadingListener(this);
        // The adapter lays its items out with a plain linear helper; it is added to mAdapterList
        // here but reaches the DelegateAdapter only through setAdapters in getUserHuDongList.
        mHuDongContentAdapter = new HuDongContentAdapter(this, new LinearLayoutHelper());
        mAdapterList.add(mHuDongContentAdapter);
        // parentPosition indexes mHuDongContentList, so the post being replied to is looked up in
        // the activity's list, not in the adapter's copy.
        mHuDongContentAdapter.setOnClickReplyToReplyListener(new HuDongContentAdapter.OnClickReplyToReplyListener() {
            @Override
            public void onItemClick(PingLunBean pingLunBean, int parentPosition) {
                if (LoginCheckUtils.checkUserIsLogin(GeRenZhuYeActivity.this)) {
                    showEditDialog(GeRenZhuYeActivity.this, mHuDongContentList.get(parentPosition), pingLunBean);
                } else {
                    //未登录 请登录界面
                    LoginCheckUtils.openLogin(GeRenZhuYeActivity.this);
                }
            }
        });
        mHuDongContentAdapter.setOnButtonClickListener(new HuDongContentAdapter.OnButtonClickListener() {
            @Override
            public void onClickUserIcon(HuDongItemBean huDongItemBean) {

            }

            @Override
            public void onClickShouCang(List<HuDongItemBean> list, int position) {
                if (LoginCheckUtils.checkUserIsLogin(GeRenZhuYeActivity.this)) {
                    // Only the exact string "0" counts as not yet done; any other value, null
                    // included, goes to the cancel request.
                    if ("0".equals(list.get(position).getIs_shoucang())) {
                        goShouCang(list, position);
                    } else {
                        goQuXiaoShouCang(list, position);
                    }
                } else {
                    //未登录 请登录界面
                    LoginCheckUtils.openLogin(GeRenZhuYeActivity.this);
                }
            }

            @Override
            public void onClickZan(List<HuDongItemBean> list, int position) {
                if (LoginCheckUtils.checkUserIsLogin(GeRenZhuYeActivity.this)) {
                    // Same rule as above: "0" sends goZan, anything else sends goQuXiaoZan.
                    if ("0".equals(list.get(position).getIs_zan())) {
                        goZan(list, position);
                    } else {
                        goQuXiaoZan(list, position);
                    }
                } else {
                    //未登录 请登录界面
                    LoginCheckUtils.openLogin(GeRenZhuYeActivity.this);
                }
            }

            @Override
            public void onClickPingLun(List<HuDongItemBean> list, int position) {
                if (LoginCheckUtils.checkUserIsLogin(GeRenZhuYeActivity.this)) {
                    showEditDialog(GeRenZhuYeActivity.this, list.get(position), null);
                } else {
                    //未登录 请登录界面
                    LoginCheckUtils.openLogin(GeRenZhuYeActivity.this);
                }
            }
        });
        // Resets paging so the first response replaces the list instead of appending to it.
        mHuDongContentList.clear();
        currentPage = 1;
        isRefresh = true;
        loadHuDong();
    }

    private void loadHuDong() {
        // With no user info the request is skipped.
        if (mUserInfo != null) {
            getUserHuDongList();
        }

    }

    /**
     * Sends a GET with the post id plus uid and loginkey, showing the progress dialog before the
     * call and hiding it in each of the three callbacks, so no path leaves it on screen.
     */
    private void goQuXiaoShouCang(final List<HuDongItemBean> list, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + list.get(position).getId());
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(this, ApiConstants.HUDONG_QUXIAOSHOUCANG_HUDONG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                customProgressDialog.hide();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                customProgressDialog.hide();
                if (isNotEmpty) {
                    list.get(position).setIs_shoucang("0");
                    // The count is stored as text, so it is parsed, lowered by one and written
                    // back as text; "5" becomes "4".
                    list.get(position).setShoucang_times("" + (Integer.parseInt(list.get(position).getShoucang_times()) - 1));
                    // Adopting the adapter's list keeps later appends and reply lookups working on
                    // the same data that was just changed.
                    mHuDongContentList = list;
                    mHuDongContentAdapter.setDatas(mHuDongContentList);
                    ToastUtils.showToast(GeRenZhuYeActivity.this, "取消成功");
                } else {
                    ToastUtils.showToast(GeRenZhuYeActivity.this, "取消失败");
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
     * Same request shape as goQuXiaoShouCang but to the zan-cancel endpoint; on success the
     * current user is filtered out of the post's zan list locally instead of reloading.
     */
    private void goQuXiaoZan(final List<HuDongItemBean> list, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + list.get(position).getId());
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(this, ApiConstants.HUDONG_QUXIAOZAN_HUDONG, params, new InterfaceDisposeUtils.Callback() {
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
                    // Copies every entry whose uid differs from the current uid into a new list;
                    // [A, me, B] becomes [A, B], and more than one entry for the current user
                    // would all be dropped.
                    for (int i = 0; i < zanBeanList.size(); i++) {
                        if (!zanBeanList.get(i).getUid().equals(uid)) {
                            newZanBenList.add(zanBeanList.get(i));
                        }
                    }
                    list.get(position).setIs_zan("0");
                    list.get(position).setZan(newZanBenList);
                    mHuDongContentList = list;
                    mHuDongContentAdapter.setDatas(mHuDongContentList);
                    ToastUtils.showToast(GeRenZhuYeActivity.this, "取消成功");
                } else {
                    ToastUtils.showToast(GeRenZhuYeActivity.this, "取消失败");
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
     * Posts a reply; a null pinglunbean means a reply to the post itself and sends toUid "0",
     * otherwise toUid is the from_uid of the comment being answered. No progress dialog is used
     * here.
     */
    private void goPingLun(HuDongItemBean huDongItemBean, String msg, PingLunBean pinglunbean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + huDongItemBean.getId());
        if (pinglunbean != null) {
            params.put("toUid", "" + pinglunbean.getFrom_uid());
        } else {
            params.put("toUid", "0");
        }
        params.put("msg", msg);
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.HUDONG_PINGLUN, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // A successful reply restarts paging at page 1 and reloads, so the shown list is
                // replaced and any pages loaded past the first are dropped until scrolled again.
                if (isNotEmpty) {
                    isRefresh = true;
                    currentPage = 1;
                    getUserHuDongList();
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    /**
     * On success a new zan entry built from the stored "name" preference and the current uid is
     * put in front of the post's existing entries, without a reload.
     */
    private void goZan(final List<HuDongItemBean> list, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + list.get(position).getId());
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(this, ApiConstants.HUDONG_ZAN_HUDONG, params, new InterfaceDisposeUtils.Callback() {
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
                    ZanBean zanbean = new ZanBean();
                    // Concatenating with "" turns whatever the preference holds into text for the
                    // entry.
                    zanbean.setName("" + SPUtils.get(GeRenZhuYeActivity.this, "name", ""));
                    zanbean.setUid("" + uid);
                    newZanBenList.add(0, zanbean);
                    // Inserting at index 1 just after the single new entry is the same as
                    // appending; [A, B] becomes [me, A, B].
                    newZanBenList.addAll(1, zanBeanList);
                    list.get(position).setZan(newZanBenList);
                    list.get(position).setIs_zan("1");
                    mHuDongContentList = list;
                    mHuDongContentAdapter.setDatas(mHuDongContentList);

                    ToastUtils.showToast(GeRenZhuYeActivity.this, "点赞成功");
                } else {
                    ToastUtils.showToast(GeRenZhuYeActivity.this, "点赞失败");
                }

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                customProgressDialog.hide();
                return false;
            }
        });
    }

    private void goShouCang(final List<HuDongItemBean> list, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + list.get(position).getId());
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(this, ApiConstants.HUDONG_SHOUCANG_HUDONG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                customProgressDialog.hide();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                customProgressDialog.hide();
                if (isNotEmpty) {
                    list.get(position).setIs_shoucang("1");
                    // Mirror of the cancel path: the text count goes up by one, "4" becomes "5".
                    list.get(position).setShoucang_times("" + (Integer.parseInt(list.get(position).getShoucang_times()) + 1));
                    mHuDongContentList = list;
                    mHuDongContentAdapter.setDatas(mHuDongContentList);
                    ToastUtils.showToast(GeRenZhuYeActivity.this, "收藏成功");
                } else {
                    ToastUtils.showToast(GeRenZhuYeActivity.this, "收藏失败");
                }

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                customProgressDialog.hide();
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull always restarts from page 1 and replaces the list.
        isRefresh = true;
        currentPage = 1;
        loadHuDong();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; if it fails, the callbacks roll it back.
        isRefresh = false;
        currentPage++;
        loadHuDong();
    }

    private void getUserHuDongList() {
        HashMap<String, String> params = new HashMap<>();
        // Lists posts of the viewed user, so the uid is taken from mUserInfo and not from the
        // logged-in uid; it is only called after a null check on mUserInfo.
        params.put("uid", "" + mUserInfo.getUid());
        params.put("num", "" + num);
        params.put("page", "" + currentPage);
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.HUDONG_GETWODEHUDONG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every callback stops both the refresh and the load-more indicators so neither
                // gesture stays stuck.
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                // Rolling back keeps the page in step with the data; a failed page 3 returns
                // currentPage to 2 so the next load-more asks for page 3 again.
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
                    // An empty page during load-more shows the end-of-list toast; an empty refresh
                    // keeps the old list on screen rather than clearing it.
                    if (list == null || list.isEmpty()) {
                        // 空
                        if (!isRefresh) {
                            ToastUtils.showToast(GeRenZhuYeActivity.this, "我已经到底了");
                        }
                    } else {
                        if (isRefresh) {
                            // Keeping the parsed list itself means the next load-more appends
                            // straight into it.
                            mHuDongContentList = list;
                        } else {
                            mHuDongContentList.addAll(list);
                        }
                        mHuDongContentAdapter.setDatas(mHuDongContentList);
                    }
                } else {
                    // When the result is empty the current list is pushed again unchanged.
                    mHuDongContentAdapter.setDatas(mHuDongContentList);
                }
                // Called on every successful response; the first call is what registers the
                // content adapter with the DelegateAdapter.
                mDelegateAdapter.setAdapters(mAdapterList);
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                // Same cleanup and page rollback as onError, for responses whose status marks an
                // error.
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
     * The dialog object is created once and reused; each showEditDialog inflates a new content
     * view and rebinds these three fields to it.
     */
    private Dialog dialog = null;
    private EditText et_keywored;
    private TextView tv_send;
    private TextView tv_textcount;

    /**
     * Opens the bottom input bar for a reply; pinlunbean is null when replying to the post and set
     * when answering a comment, and both are captured for the send button.
     */
    public void showEditDialog(Context context, final HuDongItemBean huDongItemBean, final PingLunBean pinlunbean) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
        }
        // Bottom gravity, zero decor padding and full width with wrapped height make the dialog
        // sit as a strip along the bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_view_edittext, null);
        et_keywored = view.findViewById(R.id.et_keywored);
        tv_send = view.findViewById(R.id.tv_send);
        tv_textcount = view.findViewById(R.id.tv_textcount);
        // The character counter view is always hidden here.
        tv_textcount.setVisibility(View.GONE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.setContentView(view);
        dialog.show();

        et_keywored.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("s.toString()",s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_keywored.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posting the toggle to the view's queue runs it after the focus change has
                    // settled; toggleSoftInput flips the keyboard state rather than forcing it
                    // open.
                    et_keywored.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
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
                // Text is trimmed first, so input of only spaces counts as empty and shows the
                // toast instead of sending.
                if (!TextUtils.isEmpty(et_keywored.getText().toString().trim())) {
                    // The trimmed text is read and sent before the field is cleared, since
                    // clearing first would send an empty message.
                    goPingLun(huDongItemBean, et_keywored.getText().toString().trim(), pinlunbean);
                    et_keywored.getText().clear();
                    dialog.dismiss();
                    hideKeyBoard();
                } else {
                    Toast.makeText(GeRenZhuYeActivity.this, "内容不能为空!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs when the dialog is cancelled by a touch outside or back; the keyboard is toggled
        // directly, or posted to the edit view when Build.MODEL contains "MI 3".
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (model.contains("MI 3")) {
                    et_keywored.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {

                            }
                        }
                    });

                } else {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // Lets the edit field take focus so the focus listener above can toggle the keyboard.
        et_keywored.setFocusable(true);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard() {
        // toggleSoftInput switches the keyboard's state, so this hides it only when it is showing;
        // when Build.MODEL contains "MI 3" the toggle is posted to the edit view instead of run at
        // once.
        if (model.contains("MI 3")) {
            et_keywored.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {

                    }
                }
            });
        } else {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Holds Build.MODEL, set in onCreate and read by the keyboard code.
     */
    private String model;

    @OnClick(R.id.rlyt_yijianboda)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlyt_yijianboda:
                if (mUserInfo != null) {
                    String[] callList = PhoneDisposeUtil.getCallList(mUserInfo.getPhone());
                    CallPhoneModel.CallPhone(this, callList);
                }
                break;
        }
    }
}
