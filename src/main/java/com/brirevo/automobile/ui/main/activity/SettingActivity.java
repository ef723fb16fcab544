/*
 * Builds the settings screen as a fixed list of labelled rows, shown through a vlayout
 * DelegateAdapter, with a logout row added only when a user is logged in at creation time. Taps
 * come back through onItemClick, which routes on the row's label text, so the label constants
 * serve both as display text and as routing keys. Depending on the row, a tap opens another
 * screen, posts to the server for a share image or a version record, clears an image cache
 * directory after a confirmation dialog, or blanks the stored login values and restarts at the
 * login screen. Apart from the row list built once in initData, the screen keeps no state between
 * taps.
 */
package com.brirevo.automobile.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zjn.updateapputils.util.CheckVersionRunnable;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.Constants;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.SettingItemBean;
import com.brirevo.automobile.bean.VersonBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.adapter.SettingItemAdapter;
import com.brirevo.automobile.ui.main.view.CustomShareBoard;
import com.brirevo.automobile.ui.main.view.TitleWidget;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.LoginCheckUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.config.SystemDir;
import ry.com.hxf_core.commonUtils.dialog.CommonDialog;
import ry.com.hxf_core.commonUtils.dialog.OnDismissListener;
import ry.com.hxf_core.commonUtils.dialog.OnItemClickListener;
import ry.com.hxf_core.commonUtils.utils.ActivityManagerUtils;
import ry.com.hxf_core.commonUtils.utils.BitmapUtils;
import ry.com.hxf_core.commonUtils.utils.FileUtils;
import ry.com.hxf_core.commonUtils.utils.ImageUtils;
import ry.com.hxf_core.commonUtils.utils.ThreadPoolUtils;

public class SettingActivity extends BaseActivity implements SettingItemAdapter.OnItemClickListener {

    /**
     * Each label is shown on its row and is also the value onItemClick compares against. Renaming
     * a constant therefore changes both the display and the routing, and two rows with the same
     * text would both go to the first matching branch.
     */
    private static final String PWD_MANAGER = "密码管理";
    private static final String SHOU_ADDRESS = "收货地址";
    private static final String SUGGEST_FANKUN = "意见反馈";
    private static final String CURRENT_VERSION = "当前版本";
    private static final String CLEAR_CACHE = "清理缓存";
    private static final String ABOUT_US = "关于我们";
    private static final String SHARE_FRIEND = "分享";
    private static final String EXIT_LOGIN = "退出登录";

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.rlv_setting)
    RecyclerView rlvSetting;

    private DelegateAdapter mDelegateAdapter;
    private List<DelegateAdapter.Adapter> mAdapterList;
    private SettingItemAdapter mSettingItemAdapter;
    private List<SettingItemBean> mSettingItemList;
    /**
     * Reused as a scratch reference while the list is built, so after initData it points at the
     * last row added.
     */
    SettingItemBean mSettingItemBean;

    /**
     * The layout resource is assigned to the inherited LayoutID field instead of calling
     * setContentView here. Doing it in the constructor means the field already holds its value
     * when super.onCreate runs.
     */
    public SettingActivity() {
        LayoutID = R.layout.activity_setting;
    }

    @Override
    public void initIntent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the shared activity list, so ActivityManagerUtils.stopAll in
        // exitLogin can also close it.
        ActivityManagerUtils.addOneActivity(this);
        // The views must be bound before initData runs, because initData dereferences title and
        // rlvSetting straight away.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        mSettingItemList = new ArrayList<>();
        mSettingItemBean = new SettingItemBean(PWD_MANAGER, R.mipmap.setup_ico9);
        mSettingItemList.add(mSettingItemBean);
        mSettingItemBean = new SettingItemBean(SHOU_ADDRESS, R.mipmap.dizhi);
        mSettingItemList.add(mSettingItemBean);
        mSettingItemBean = new SettingItemBean(SUGGEST_FANKUN, R.mipmap.setup_ico3);
        mSettingItemList.add(mSettingItemBean);
        mSettingItemBean = new SettingItemBean(CURRENT_VERSION, R.mipmap.setup_ico4);
        mSettingItemList.add(mSettingItemBean);
        mSettingItemBean = new SettingItemBean(CLEAR_CACHE, R.mipmap.setup_ico6);
        mSettingItemList.add(mSettingItemBean);
        mSettingItemBean = new SettingItemBean(ABOUT_US, R.mipmap.setup_ico7);
        mSettingItemList.add(mSettingItemBean);
        mSettingItemBean = new SettingItemBean(SHARE_FRIEND, R.mipmap.setup_ico8);
        mSettingItemList.add(mSettingItemBean);

        // Login is checked only once, here. If the user logs in or out elsewhere, the logout row
        // is not added or removed until this screen is created again. The row gets 0 instead of an
        // icon resource id.
        if (LoginCheckUtils.checkUserIsLogin(this)) {
            mSettingItemBean = new SettingItemBean(EXIT_LOGIN, 0);
            mSettingItemList.add(mSettingItemBean);
        }

        mAdapterList = new ArrayList<>();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setOrientation(VirtualLayoutManager.VERTICAL);
        rlvSetting.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rlvSetting.setRecycledViewPool(viewPool);
        // This pool is private to this list and caps cached views of view type 1 at 10. Other view
        // types keep the pool's default limit.
        viewPool.setMaxRecycledViews(1, 10);
        rlvSetting.setItemAnimator(new DefaultItemAnimator());
        // With true, DelegateAdapter lets its sub-adapters share item view types instead of giving
        // each one its own range.
        mDelegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        rlvSetting.setAdapter(mDelegateAdapter);

        // The whole settings list is a single linear sub-adapter, so the order of mSettingItemList
        // is the order on screen.
        mSettingItemAdapter = new SettingItemAdapter(this, new LinearLayoutHelper(), mSettingItemList);
        mAdapterList.add(mSettingItemAdapter);
        mDelegateAdapter.setAdapters(mAdapterList);

        title.leftIsBack(true);
        title.setLeftResImg(R.mipmap.fanhui);
        title.setRightVisiable(View.GONE);
        title.setTitle("设置");

        mSettingItemAdapter.setOnItemClickListener(this);
    }

    /**
     * Routing is by the tapped row's label rather than its position, so the order of rows and
     * whether the logout row exists do not affect which branch runs. The password and address rows
     * require a login and otherwise open the login flow. Feedback, version, cache, about and share
     * work without a login.
     */
    @Override
    public void onItemClick(SettingItemBean settingItemBean, int position) {
        if (settingItemBean.getItemName().equals(PWD_MANAGER)) {

            //密码管理
            if (LoginCheckUtils.checkUserIsLogin(this)) {
                Intent intent = new Intent(this, PasswordManagerActivity.class);
                startActivity(intent);
            } else {
                LoginCheckUtils.openLogin(this);
            }
        } else if (settingItemBean.getItemName().equals(SHOU_ADDRESS)) {
            if (LoginCheckUtils.checkUserIsLogin(this)) {
                Intent intent = new Intent(this, DizhiManagerActivity.class);
                startActivity(intent);
            } else {
                LoginCheckUtils.openLogin(this);
            }
        } else if (settingItemBean.getItemName().equals(SUGGEST_FANKUN)) {
            //意见反馈
            Intent intent = new Intent(this, SuggestionFeedBackActivity.class);
            startActivity(intent);
        } else if (settingItemBean.getItemName().equals(CURRENT_VERSION)) {

            checkVersion();
        } else if (settingItemBean.getItemName().equals(CLEAR_CACHE)) {

            // Asks for confirmation before deleting anything. The callback gets -1 for the cancel
            // button, and any other position counts as a confirm. Dismissing the dialog without
            // pressing a button leaves the cache as it is, because the dismiss listener is empty.
            CommonDialog.showDialog(this, "清空缓存", "您确定要清除缓存吗？", "取消", "确定", new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object data, int position) {
                            if (position != -1) { // -1: 取消
                                deleteLocalImgCache();
                            }
                        }
                    }
                    , new OnDismissListener() {
                        @Override
                        public void onDismiss(Object data) {

                        }
                    });
        } else if (settingItemBean.getItemName().equals(ABOUT_US)) {
            Intent intent = new Intent(this, AboutOurWebViewActivity.class);
            startActivity(intent);
        } else if (settingItemBean.getItemName().equals(EXIT_LOGIN)) {

            exitLogin();
        } else if (settingItemBean.getItemName().equals(SHARE_FRIEND)) {

            getShareQCode();
        }
    }

    /**
     * 分享
     */
    private void getShareQCode() {

        // Posts with no parameters. On a non-empty reply it reads the imgurl field from the data
        // and loads that image as a Bitmap. It then writes the image as a JPEG at quality 80 to a
        // fixed path in the image directory and opens the share board on that file. The error
        // callbacks here do nothing.
        InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SYS_SHAREQRCODE, null, new InterfaceDisposeUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {

                if (isNotEmpty) {
                    String imageUrl = JSONUtils.getNoteJson(resultPacket.getData(), "imgurl");

                    ImageUtils.getBitmapPic(imageUrl, SettingActivity.this, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            // The file name is fixed, so every share writes to the same path and
                            // reuses the file from any earlier share.
                            String imgpath = SystemDir.DIR_IMAGE + "/示例汽配宝典APP有我家店铺了，快来收藏联系吧!.jpg";
                            BitmapUtils.saveBitmapToSD(resource, imgpath, 80);
                            showShare(imgpath);
                        }
                    });

                }

            }
        });
    }

    /**
     * 邀请好友分享
     *
     * @param strPath
     */
    private void showShare(String strPath) {

        // Passes the share link, two fixed text strings and the saved image path to the board. The
        // listener only reports the result to the user with a toast. The board is anchored to the
        // bottom of the window's decor view.
        CustomShareBoard shareBoard = new CustomShareBoard(this);
        shareBoard.shareAllPlatform(ApiConstants.SHARE_URL,
                "示例广告汽配宝典手机app不占内存，使用方便，值得下载",
                strPath,
                "示例广告汽配宝典手机app不占内存，使用方便，值得下载",
                new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        toast("分享错误");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        toast("取消分享");
                    }
                });
        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only the first entry is checked, in checkVersion.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns at once if IS_CHECK_VERSION is stored as "1"; the default "0" counts as not yet set.
     * That value is written when the user chooses not to be reminded in the update dialog. After
     * that, tapping the version row does nothing. If reading the preference throws, the error is
     * printed and the check continues. If storage write permission is not granted, the method ends
     * without a request or a prompt for the permission.
     */
    private void checkVersion() {

        try {
            String isCheckVersion = (String) SPUtils.get(this, Constants.IS_CHECK_VERSION, "0");
            if (isCheckVersion.equals("1")) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int permissionResult = ContextCompat.checkSelfPermission(this, permissions[0]);
        if (permissionResult == PackageManager.PERMISSION_GRANTED) {

            HashMap<String, String> hm = new HashMap<>();
            // Sends a single fixed key under the biaoshi parameter.
            hm.put("biaoshi", "YOUR_VERSION_CHECK_KEY");
            InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SYS_APKVERSION, hm, new InterfaceDisposeUtils.Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public boolean onStatusError(ResultPacket resultPacket, int id) {
                    return false;
                }

                @Override
                public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                    if (isNotEmpty) {

                        try {
                            VersonBean mbean = JSONUtils.jsonString2Bean(resultPacket.getData(), VersonBean.class);
                            // The server's version string is passed as both the local-upload
                            // version and the server version. The builder also sets the APK
                            // download directory, download URL, update message, a custom dialog,
                            // toasts and the displayed version name. Any exception while parsing
                            // or building is swallowed, so after a malformed reply the runnable is
                            // never started.
                            CheckVersionRunnable runnable = CheckVersionRunnable.from(SettingActivity.this)
                                    .setApkPath(SystemDir.DIR_UPDATE_APK)
                                    .setDownLoadUrl(mbean.getDownUrl())
                                    .setServerUpLoadLocalVersion(mbean.getVersion())
                                    .setServerVersion(mbean.getVersion())
                                    .setUpdateMsg(mbean.getMsg())
                                    .isUseCostomDialog(true)
                                    .setToast(true)
                                    .setVersionShow(mbean.getVersion_show());

                            runnable.setListener(new CheckVersionRunnable.OnEventCallbackListener() {
                                @Override
                                public void noRemindListener() {

                                    // Storing "1" makes every later checkVersion call return at
                                    // its first check, for as long as the stored value stays.
                                    SPUtils.put(SettingActivity.this, Constants.IS_CHECK_VERSION, "1");
                                }
                            });
                            // The runnable goes to the shared thread pool, so the check runs off
                            // the callback thread.
                            ThreadPoolUtils.getInstance().execute(runnable);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }

    }

    /**
     * The three stored login values are set to empty strings rather than removed, so anything that
     * reads them later gets "". The login screen is started before stopAll closes the registered
     * activities, this one included. Any exception is swallowed, which can leave the values
     * blanked without the screen changing.
     */
    private void exitLogin() {

        // 清除登录状态
        try {
            SPUtils.put(this, "uid", "");
            SPUtils.put(this, "loginkey", "");
            SPUtils.put(this, "headurl", "");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            ActivityManagerUtils.stopAll();
        } catch (Exception e) {

        }

    }


    private void deleteLocalImgCache() {

        // Only the long-term cache directory is emptied. The clear-cache row touches no
        // preferences or login data.
        FileUtils.delAllFile(SystemDir.DIR_LONG_CACHE);
    }

}
