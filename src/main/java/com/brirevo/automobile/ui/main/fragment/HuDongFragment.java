/*
 * Shows a paged feed of interaction posts with a header section, pull-to-refresh and load-more.
 * onCreateView reads the stored uid, loginkey and name, then builds a vlayout RecyclerView from a
 * header adapter and a content adapter. Clicks in those adapters go through a login check and then
 * start network calls for favourite and like toggles, a bottom comment dialog, a chat screen or a
 * profile screen. isRefresh and currentPage are shared by every caller of getHuDongList and decide
 * whether a returned page replaces or extends mHuDongContentList. Each successful edit writes the
 * list back into the content adapter.
 */
package com.brirevo.automobile.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.HuDongItemBean;
import com.brirevo.automobile.bean.HuiHuaBean;
import com.brirevo.automobile.bean.PingLunBean;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.ZanBean;
import com.brirevo.automobile.ui.main.activity.ChatActivity;
import com.brirevo.automobile.ui.main.activity.GeRenZhuYeActivity;
import com.brirevo.automobile.ui.main.activity.MyHuDongListActivity;
import com.brirevo.automobile.ui.main.activity.SendTieZiActivity;
import com.brirevo.automobile.ui.main.adapter.HuDongContentAdapter;
import com.brirevo.automobile.ui.main.adapter.HuDongHeaderAdapter;
import com.brirevo.automobile.ui.main.view.CustomProgressDialog;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.LoginCheckUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.swiperefresh.CommonSwipeRefreshLayout;
import ry.com.hxf_core.commonUtils.utils.ToastUtils;

/**
 * Implements the swipe layout's LoadingListener, so the layout calls onRefresh and onLoadMore
 * below to drive paging.
 */
public class HuDongFragment extends Fragment implements CommonSwipeRefreshLayout.LoadingListener {

    /**
     * Bound by ButterKnife in onCreateView, so it is null until that call runs.
     */
    @BindView(R.id.tw_title)
    TitleWidget twTitle;
    /**
     * 宿主Activity
     */
    private Activity mActivity;
    /**
     * 登录用户信息与机型
     */
    private String uid;
    /**
     * Assigned only in onCreateView and sent with uid on every request, so a login made while this
     * view exists keeps the values read at creation.
     */
    private String loginkey;
    private String userName;
    /**
     * Device model string, checked for "MI 3" to choose whether keyboard toggles are posted to the
     * view queue or run at once.
     */
    private String model;
    private HuDongHeaderAdapter mHuDongHeaderAdapter;
    private HuDongContentAdapter mHuDongContentAdapter;
    /**
     * Rows shown by the content adapter. A refresh or a like/favourite callback replaces the whole
     * reference, and a load-more appends to it.
     */
    private List<HuDongItemBean> mHuDongContentList = new ArrayList<>();
    /**
     * True means the next successful page replaces the list. False means it is appended and a
     * failed request rolls currentPage back.
     */
    private boolean isRefresh = true;
    /**
     * Page size sent as the "num" parameter on every list request.
     */
    private int num = 10;
    /**
     * One-based page number. After a refresh it is 1, and two load-mores make it 3. If the request
     * for page 3 fails, it drops back to 2.
     */
    private int currentPage = 1;
    @BindView(R.id.rlv_hudong_content)
    RecyclerView rlvHudongContent;
    @BindView(R.id.swf_refreshlayout)
    CommonSwipeRefreshLayout swfRefreshlayout;
    /**
     * dialog的上传评论布局
     */
    private Dialog dialog = null;
    /**
     * These views are found again in a freshly inflated layout each time showEditDialog runs, so
     * they always point at the current dialog content.
     */
    private EditText et_keywored;
    private TextView tv_send;
    private TextView tv_textcount;
    /**
     * Holds the header adapter first and the content adapter second. It is handed to
     * mDelegateAdapter in that order, so the header section renders above the posts.
     */
    private List<DelegateAdapter.Adapter> mAdapterList;
    private DelegateAdapter mDelegateAdapter;

    /**
     * @param activity 绑定当前Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so network callbacks and listeners can reach the host. Every Context use in this
        // class goes through this field.
        mActivity = activity;
    }

    /**
     * Shared by the header-image request and the four toggle requests. Each of their callbacks
     * hides it on success, status error and network error.
     */
    protected CustomProgressDialog customProgressDialog;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_hudong, container, false);
        // Binding must come before initTitle and initData, because both use bound views such as
        // twTitle, rlvHudongContent and swfRefreshlayout.
        unbinder = ButterKnife.bind(this, view);
        customProgressDialog = new CustomProgressDialog(mActivity);
        // Each value is read with an empty-string default and cast to String.
        uid = (String) SPUtils.get(mActivity, "uid", "");
        loginkey = (String) SPUtils.get(mActivity, "loginkey", "");
        userName = (String) SPUtils.get(mActivity, "name", "");
        model = Build.MODEL;
        initTitle();
        initData();
        return view;
    }

    /**
     * Sets up the layout manager, the shared view pool and both adapters with their listeners. It
     * then resets paging and starts the header and first-page requests.
     */
    private void initData() {
        mAdapterList = new ArrayList<>();
        //第一步创建VirtualLayoutManager
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        //第二步给VirtualLayoutManager设置滚动方向
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        //第三步给RecyclerView设置VirtualLayoutManager管理
        rlvHudongContent.setLayoutManager(virtualLayoutManager);

        // 设置复用缓存
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvHudongContent.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        rlvHudongContent.setItemAnimator(new DefaultItemAnimator());
        // 第五步给设置适配器
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        // The adapter starts with no sections. They are attached only by setAdapters in the list
        // callbacks, so nothing renders until the first list request returns or fails.
        rlvHudongContent.setAdapter(mDelegateAdapter);

        //先加上头部
        mHuDongHeaderAdapter = new HuDongHeaderAdapter(mActivity, new SingleLayoutHelper());
        mAdapterList.add(mHuDongHeaderAdapter);
        mHuDongHeaderAdapter.setOnButtonClickListener(new HuDongHeaderAdapter.OnButtonClickListener() {
            @Override
            public void onClickYuWoXiangGuan() {
                // Only a user who passes the login check reaches the personal interaction list.
                // Anyone else is sent to the login screen.
                if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
                    //已登陆跳转
                    Intent intent = new Intent(mActivity, MyHuDongListActivity.class);
                    startActivity(intent);
                } else {
                    //未登陆提示去登陆
                    LoginCheckUtils.openLogin(mActivity);
                }
            }
        });

        //刷新加载设置
        swfRefreshlayout.setPullRefreshEnabled(true);
        swfRefreshlayout.setLoadingMoreEnabled(true);
        // After this, pull and load-more gestures call onRefresh and onLoadMore on this fragment.
        swfRefreshlayout.setLoadingListener(this);

        //加上的互动内容
        mHuDongContentAdapter = new HuDongContentAdapter(mActivity, new LinearLayoutHelper());
        mAdapterList.add(mHuDongContentAdapter);

        //新增私信监听
        mHuDongContentAdapter.setShowSixin(true);
        mHuDongContentAdapter.setOnSixinClickListener(new HuDongContentAdapter.OnSixinClickListener() {
            @Override
            public void onSiXinClick(HuDongItemBean itemBean) {
                if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
                    // Compares the stored uid with the post author's uid. When they match, a toast
                    // is shown instead of opening chat.
                    if (uid.equals(itemBean.getUser_info().getUid())) {
                        ToastUtils.showToast(mActivity, "不能和自己聊天");
                    } else {
                        //可以跳转
                        Intent intent = new Intent(mActivity, ChatActivity.class);
                        // The chat target is built from the author's uid, name and avatar URL and
                        // passed under the "huihua" extra.
                        HuiHuaBean huiHuaBean = new HuiHuaBean();
                        huiHuaBean.setUid(itemBean.getUser_info().getUid());
                        huiHuaBean.setName(itemBean.getUser_info().getName());
                        huiHuaBean.setHeadurl(itemBean.getUser_info().getHeadurl());
                        intent.putExtra("huihua", huiHuaBean);
                        startActivity(intent);
                    }
                } else {
                    //未登陆提示去登陆
                    LoginCheckUtils.openLogin(mActivity);
                }
            }
        });

        //新增回复留言监听
        mHuDongContentAdapter.setOnClickReplyToReplyListener(new HuDongContentAdapter.OnClickReplyToReplyListener() {
            @Override
            public void onItemClick(PingLunBean pingLunBean, int parentPosition) {
                // parentPosition indexes mHuDongContentList, the fragment's own list. This path
                // has no login check, but the send button in the dialog checks login before
                // posting.
                showEditDialog(mActivity, mHuDongContentList.get(parentPosition), pingLunBean);
            }
        });

        mHuDongContentAdapter.setOnButtonClickListener(new HuDongContentAdapter.OnButtonClickListener() {

            /**
             * 点击收藏
             * @param huDongItemBeans
             * @param position
             */
            @Override
            public void onClickShouCang(List<HuDongItemBean> huDongItemBeans, int position) {
                if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
                    // Only the string "0" counts as not favourited. Any other value, including
                    // null, takes the cancel branch.
                    if ("0".equals(huDongItemBeans.get(position).getIs_shoucang())) {
                        //没有收藏,去收藏
                        goShouCang(huDongItemBeans, position);
                    } else {
                        //已经收藏了,取消收藏
                        goQuXiaoShouCang(huDongItemBeans, position);
                    }
                } else {
                    //未登陆提示去登陆
                    LoginCheckUtils.openLogin(mActivity);
                }
            }

            /**
             * 点击赞
             * @param huDongItemBeans
             * @param position
             */
            @Override
            public void onClickZan(List<HuDongItemBean> huDongItemBeans, int position) {
                if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
                    // The same "0" test as favourites. Any other value of is_zan is treated as
                    // already liked and sends a cancel request.
                    if ("0".equals(huDongItemBeans.get(position).getIs_zan())) {
                        //没有赞,去赞
                        goZan(huDongItemBeans, position);
                    } else {
                        //已经赞了,取消赞
                        goQuXiaoZan(huDongItemBeans, position);
                    }
                } else {
                    //未登陆提示去登陆
                    LoginCheckUtils.openLogin(mActivity);
                }
            }

            /**
             * 点击评论
             * @param huDongItemBeans
             * @param position
             */
            @Override
            public void onClickPingLun(List<HuDongItemBean> huDongItemBeans, int position) {
                if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
                    //调用评论方法
                    showEditDialog(mActivity, huDongItemBeans.get(position), null);
                } else {
                    //未登陆提示去登陆
                    LoginCheckUtils.openLogin(mActivity);
                }
            }

            /**
             * 点击用户头像
             * @param huDongItemBean
             */
            @Override
            public void onClickUserIcon(HuDongItemBean huDongItemBean) {
                if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
                    //去个人主页
                    Intent intent = new Intent(mActivity, GeRenZhuYeActivity.class);
                    // Passes the author's user_info object to the profile screen under the
                    // "userinfo" extra.
                    intent.putExtra("userinfo", huDongItemBean.getUser_info());
                    startActivity(intent);
                } else {
                    //未登陆提示去登陆
                    LoginCheckUtils.openLogin(mActivity);
                }
            }
        });
        // Resets paging before the first load, so the first successful page replaces the list
        // instead of appending to it.
        mHuDongContentList.clear();
        currentPage = 1;
        isRefresh = true;
        //互动的图片
        getHuDongHeaderTuPian();
        //互动的内容数据
        getHuDongList();
    }

    /**
     * 点击取消收藏自己
     *
     * @param huDongItemBeans
     * @param position
     */
    private void goQuXiaoShouCang(List<HuDongItemBean> huDongItemBeans, int position) {
        // Sends the post id with the user's credentials as a GET request.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", huDongItemBeans.get(position).getId() + "");
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(mActivity, ApiConstants.HUDONG_QUXIAOSHOUCANG_HUDONG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                customProgressDialog.hide();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                customProgressDialog.hide();
                // On success the row is updated locally instead of reloading. The flag becomes "0"
                // and the count drops by one, so "5" is parsed, reduced to 4 and stored as "4".
                if (isNotEmpty) {
                    huDongItemBeans.get(position).setIs_shoucang("0");
                    huDongItemBeans.get(position).setShoucang_times((Integer.parseInt(huDongItemBeans.get(position).getShoucang_times()) - 1) + "");
                    // Adopts the list passed in by the adapter callback as the fragment's list,
                    // then hands it back to the adapter so the row redraws.
                    mHuDongContentList = huDongItemBeans;
                    mHuDongContentAdapter.setDatas(mHuDongContentList);
                    ToastUtils.showToast(mActivity, "取消成功");
                } else {
                    ToastUtils.showToast(mActivity, "取消失败");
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
     * 点击取消点赞自己
     *
     * @param huDongItemBeans
     * @param position
     */
    private void goQuXiaoZan(List<HuDongItemBean> huDongItemBeans, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", huDongItemBeans.get(position).getId() + "");
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(mActivity, ApiConstants.HUDONG_QUXIAOZAN_HUDONG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                customProgressDialog.hide();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                customProgressDialog.hide();
                if (isNotEmpty) {
                    // Rebuilds the like list without any entry whose uid equals the stored uid.
                    // For example, [A, me, B] becomes [A, B], and other users' likes keep their
                    // order.
                    List<ZanBean> zan = huDongItemBeans.get(position).getZan();

                    List<ZanBean> newZanBenList = new ArrayList<>();
                    for (int i = 0; i < zan.size(); i++) {
                        if (!zan.get(i).getUid().equals(uid)) {
                            newZanBenList.add(zan.get(i));
                        }
                    }
                    huDongItemBeans.get(position).setIs_zan("0");
                    huDongItemBeans.get(position).setZan(newZanBenList);
                    mHuDongContentList = huDongItemBeans;
                    mHuDongContentAdapter.setDatas(mHuDongContentList);
                    ToastUtils.showToast(mActivity, "取消成功");
                } else {
                    ToastUtils.showToast(mActivity, "取消失败");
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
     * 去评论
     *
     * @param bean
     * @param msg
     */
    private void goPingLun(HuDongItemBean bean, String msg, PingLunBean pinglunbean) {
        // The toast appears as soon as the request starts, before any reply.
        ToastUtils.showToast(mActivity, "去评论");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", bean.getId() + "");
        // A reply targets the from_uid of the comment being answered, while a direct comment on
        // the post sends "0".
        if (pinglunbean != null) {
            params.put("toUid", pinglunbean.getFrom_uid() + "");
        } else {
            params.put("toUid", "0");
        }
        params.put("msg", msg);
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        // Sent as POST with no progress dialog. Network and status errors only end the callback,
        // so a failed comment gives no feedback.
        InterfaceDisposeUtils.getOkHttpUtilsPost(mActivity, ApiConstants.HUDONG_PINGLUN, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // After success the first page is reloaded so the new comment arrives from the
                // server instead of being inserted locally.
                if (isNotEmpty) {
                    isRefresh = true;
                    currentPage = 1;
                    getHuDongList();
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    /**
     * 点击赞默认点赞自己
     *
     * @param huDongItemBeans
     * @param position
     */
    private void goZan(List<HuDongItemBean> huDongItemBeans, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", huDongItemBeans.get(position).getId() + "");
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(mActivity, ApiConstants.HUDONG_ZAN_HUDONG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                customProgressDialog.hide();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                customProgressDialog.hide();
                if (isNotEmpty) {
                    // Builds a new like list with the current user at index 0, followed by the
                    // existing entries. For example, [A, B] becomes [me, A, B].
                    List<ZanBean> zan = huDongItemBeans.get(position).getZan();

                    List<ZanBean> newZanBenList = new ArrayList<>();
                    ZanBean zanbean = new ZanBean();
                    // Concatenating with "" stores the text "null" rather than a null reference
                    // when the name or uid is null.
                    zanbean.setName(userName + "");
                    zanbean.setUid(uid + "");
                    newZanBenList.add(0, zanbean);
                    newZanBenList.addAll(1, zan);
                    huDongItemBeans.get(position).setZan(newZanBenList);
                    huDongItemBeans.get(position).setIs_zan("1");
                    mHuDongContentList = huDongItemBeans;
                    mHuDongContentAdapter.setDatas(mHuDongContentList);
                    ToastUtils.showToast(mActivity, "点赞成功");
                } else {
                    ToastUtils.showToast(mActivity, "点赞失败");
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
     * 去收藏
     *
     * @param huDongItemBeans
     * @param position
     */
    private void goShouCang(List<HuDongItemBean> huDongItemBeans, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", huDongItemBeans.get(position).getId() + "");
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsGet(mActivity, ApiConstants.HUDONG_SHOUCANG_HUDONG, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                customProgressDialog.hide();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                customProgressDialog.hide();
                if (isNotEmpty) {
                    huDongItemBeans.get(position).setIs_shoucang("1");
                    // Favouriting raises the count by one, so "3" becomes "4", and sets the flag
                    // to "1" so the next tap takes the cancel path.
                    huDongItemBeans.get(position).setShoucang_times((Integer.parseInt(huDongItemBeans.get(position).getShoucang_times()) + 1) + "");
                    mHuDongContentList = huDongItemBeans;
                    mHuDongContentAdapter.setDatas(mHuDongContentList);
                    ToastUtils.showToast(mActivity, "收藏成功");
                } else {
                    ToastUtils.showToast(mActivity, "收藏失败");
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
     * 互动内容数据
     */
    private void getHuDongList() {
        // Uses whatever isRefresh and currentPage hold at call time. Every caller sets both before
        // calling.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        params.put("num", num + "");
        params.put("page", currentPage + "");
        InterfaceDisposeUtils.getOkHttpUtilsPost(mActivity, ApiConstants.HUDONG_GETLIST, params, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error stops both spinners and still attaches the sections, so the
                // header shows even when the first load fails.
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                mDelegateAdapter.setAdapters(mAdapterList);
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. For example, a failed page 3 sets currentPage back to 2, and the next
                // attempt requests 3 again.
                if (!isRefresh) {
                    currentPage--;
                }
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                if (isNotEmpty) {
                    // Parses the response's data string into post beans. The result is checked for
                    // null and for being empty before use.
                    List<HuDongItemBean> huDongItemBeans = JSONUtils.jsonString2Beans(resultPacket.getData(), HuDongItemBean.class);
                    if (huDongItemBeans != null && !huDongItemBeans.isEmpty()) {
                        // A refresh adopts the parsed list as is, while a load-more appends to the
                        // existing list.
                        if (isRefresh) {
                            mHuDongContentList = huDongItemBeans;
                        } else {
                            mHuDongContentList.addAll(huDongItemBeans);
                        }
                        mHuDongContentAdapter.setDatas(mHuDongContentList);
                    } else {
                        // An empty page on load-more shows the end-of-list toast, and an empty
                        // refresh keeps the old rows silently. currentPage is not rolled back
                        // here, so after an empty page 4 the next load-more asks for page 5.
                        if (!isRefresh) {
                            ToastUtils.showToast(mActivity, "我已经到底了");
                        }
                    }
                } else {
                    // When the callback reports isNotEmpty false, the end-of-list toast shows
                    // whether this was a refresh or a load-more.
                    ToastUtils.showToast(mActivity, "我已经到底了");
                }
                // Attaches both sections after every successful reply so the first load makes the
                // header and list visible.
                mDelegateAdapter.setAdapters(mAdapterList);
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                swfRefreshlayout.setRefreshing(false);
                swfRefreshlayout.setLoadMore(false);
                mDelegateAdapter.setAdapters(mAdapterList);
                // A status error is handled like a network error: spinners stop, sections attach
                // and a failed load-more gives back its page number.
                if (!isRefresh) {
                    currentPage--;
                }
                return false;
            }
        });
    }

    /**
     * 互动头部图
     */
    private void getHuDongHeaderTuPian() {
        // Posts with null parameters. The progress dialog shown here is hidden in each of the
        // three callbacks.
        customProgressDialog.show();
        InterfaceDisposeUtils.getOkHttpUtilsPost(mActivity, ApiConstants.HUDONG_GETTOPIMG, null, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                customProgressDialog.hide();
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                customProgressDialog.hide();
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                customProgressDialog.hide();
                return false;
            }
        });

    }

    /**
     * 初始化Title
     */
    private void initTitle() {
        // Sets up the title bar: no left button, and a right "publish" button with text and icon.
        twTitle.setTitle("互动");
        twTitle.setRightVisiable(View.VISIBLE);
        twTitle.setLeftVisiable(View.GONE);
        twTitle.setRightText("发布");
        twTitle.setRightResImg(R.mipmap.fabu);

        twTitle.setOnClickTitleRightListener(new TitleWidget.OnClickTitleRightListener() {
            @Override
            public void onClickRight() {
                // Publishing requires a login. Without one, the login screen opens instead.
                if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
                    sendTiezi();
                } else {
                    //未登陆提示去登陆
                    LoginCheckUtils.openLogin(mActivity);
                }
            }
        });
    }

    /**
     * 点击发帖
     */
    private void sendTiezi() {

        // Below API 23 permissions are granted at install time, so the publish screen opens
        // directly.
        if (Build.VERSION.SDK_INT < 23) {
            goSendTiezi();
        } else {
            // Camera and storage are requested together through HiPermission, each with a display
            // label and icon.
            List<PermissonItem> permissonItems = new ArrayList<>();
            permissonItems.add(new PermissonItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
            permissonItems.add(new PermissonItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_memory));
            HiPermission.create(mActivity)
                    .permissions(permissonItems)
                    .checkMutiPermission(new PermissionCallback() {

                        @Override
                        public void onClose() {
                            // Closing the permission prompt only shows a toast and does not open
                            // the publish screen.
                            ToastUtils.showToast(mActivity, "关闭成功");
                        }

                        @Override
                        public void onFinish() {
                            // The publish screen opens only from this callback.
                            goSendTiezi();
                        }

                        @Override
                        public void onDeny(String permisson, int position) {
                        }

                        @Override
                        public void onGuarantee(String permisson, int position) {
                        }
                    });
        }
    }

    /**
     * 去发布帖子
     */
    private void goSendTiezi() {
        Intent intent = new Intent(mActivity, SendTieZiActivity.class);
        // Request code 10001 is the one onActivityResult matches to reload the list after a post
        // is published.
        startActivityForResult(intent, 10001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // A pull resets to page 1 in replace mode so the returned page becomes the whole list.
        isRefresh = true;
        currentPage = 1;
        getHuDongList();
    }

    @Override
    public void onLoadMore() {
        // Switches to append mode and asks for the next page. If the request fails,
        // getHuDongList's callbacks subtract the increment again.
        isRefresh = false;
        currentPage++;
        getHuDongList();
    }

    /**
     * 接收到发布成功刷新列表
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with code 10001 reloads page 1. Cancelled or other results leave
        // the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    //发布成功
                    isRefresh = true;
                    currentPage = 1;
                    getHuDongList();
                    break;
            }
        }
    }

    /**
     * 拉起评论的Dialog
     *
     * @param context
     * @param huDongItemBean
     */
    public void showEditDialog(final Context context, final HuDongItemBean huDongItemBean, final PingLunBean pinlunbean) {
        // The Dialog is created once with R.style.dialog and reused. Its content view is replaced
        // with a new inflated layout on every call.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);//加载dialog默认样式
        }
        // Placed at the bottom, cancelled by a touch outside, with zero decor padding so the input
        // bar can span the full width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);//dialog显示的位置
        dialog.setCanceledOnTouchOutside(true);//设置点击外部区域view消失
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);//设置填充
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the layout's root LayoutParams are ignored, so width and height come
        // from the window attributes set below.
        View view = inflater.inflate(R.layout.chat_view_edittext, null);

        et_keywored = view.findViewById(R.id.et_keywored);
        tv_send = view.findViewById(R.id.tv_send);
        tv_textcount = view.findViewById(R.id.tv_textcount);
        tv_textcount.setVisibility(View.GONE);
        //调整dialog背景大小
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;   //宽度铺满屏幕
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.setContentView(view);
        dialog.show();

        //监听文本输入
        et_keywored.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Logs each change of the typed text at error level under a fixed tag.
                Log.e("s.toString()", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_keywored.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the keyboard toggle is posted to the EditText's queue so it
                // runs after the current layout pass. toggleSoftInput flips the keyboard state
                // instead of forcing it open.
                if (hasFocus) {
                    //获得焦点时弹出软键盘
                    et_keywored.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager m = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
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

        //发表评论
        tv_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //send message
                if (LoginCheckUtils.checkUserIsLogin(mActivity)) {
                    // Input that is empty after trimming shows a toast and leaves the dialog open.
                    // For example, "   " trims to "" and is rejected.
                    if (!TextUtils.isEmpty(et_keywored.getText().toString().trim())) {
                        //评论评论
                        goPingLun(huDongItemBean, et_keywored.getText().toString().trim(), pinlunbean);
                        et_keywored.getText().clear();
                        // dismiss() does not call the OnCancelListener, so the keyboard is hidden
                        // here explicitly. The cancel listener below handles the back key and
                        // outside touches.
                        dialog.dismiss();
                        hideKeyBoard();
                    } else {
                        Toast.makeText(mActivity, "内容不能为空!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    //未登陆提示去登陆
                    LoginCheckUtils.openLogin(mActivity);
                }

            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // On models whose name contains "MI 3" the toggle is posted to the EditText's
                // queue. On all others it runs immediately.
                if (model.contains("MI 3")) {
                    et_keywored.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager m = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                            }
                        }
                    });


                } else {
                    InputMethodManager m = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // Runs after the listeners are attached, so the field can take focus and trigger the
        // keyboard listener above.
        et_keywored.setFocusable(true);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard() {
        // toggleSoftInput flips the current keyboard state, so this hides the keyboard when it is
        // showing. The posted form is used for the same "MI 3" models as the cancel listener.
        if (model.contains("MI 3")) {
            et_keywored.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager m = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            });

        } else {
            InputMethodManager m = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            m.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
