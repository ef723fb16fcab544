/*
 * Hosts the app's four bottom tabs, swapping one fragment at a time into the content frame as the
 * radio group selection changes. onCreate binds the views, requests missing runtime permissions,
 * starts StatService statistics and then runs initData, which wires the tab listener and on a
 * fresh start selects the first tab. Selecting that first tab also starts the update check. That
 * check runs only when storage permission is already granted and the user has not chosen "no
 * remind". Once per calendar day a first-login request is posted, and the date is stored when it
 * succeeds. The back key needs two presses within two seconds to exit.
 */
package com.brirevo.automobile.ui.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.zjn.updateapputils.util.CheckVersionRunnable;
import com.brirevo.automobile.R;
import com.brirevo.automobile.api.Constants;
import com.brirevo.automobile.api.ApiConstants;
import com.brirevo.automobile.api.InterfaceDisposeUtils;
import com.brirevo.automobile.bean.ResultPacket;
import com.brirevo.automobile.bean.VersonBean;
import com.brirevo.automobile.ui.BaseActivity;
import com.brirevo.automobile.ui.main.fragment.HuDongFragment;
import com.brirevo.automobile.ui.main.fragment.MainShangJiaFragment;
import com.brirevo.automobile.ui.main.fragment.PengYouFragment;
import com.brirevo.automobile.ui.main.fragment.UserCenterFragment;
import com.brirevo.automobile.util.JSONUtils;
import com.brirevo.automobile.util.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import ry.com.hxf_core.commonUtils.config.SystemDir;
import ry.com.hxf_core.commonUtils.utils.DateUtils;
import ry.com.hxf_core.commonUtils.utils.StringUtils;
import ry.com.hxf_core.commonUtils.utils.ThreadPoolUtils;

public class MainActivity extends BaseActivity {

    /**
     * 是否处于"再按一次退出"状态
     */
    private static Boolean isExit = false;

    /**
     * 权限
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 权限请求码
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    //底部标签
    @BindView(R.id.main_radio)
    RadioGroup main_radio;
    //内容区域
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    //4个模块
    private MainShangJiaFragment mShangJiaFragment;
    private HuDongFragment mHuDongFragment;
    private PengYouFragment mPengYouFragment;
    private UserCenterFragment mUserCenterFragment;
    //管理fragment保证一个实例
    private FragmentManager fragmentManager;
    //保存的实例状态
    private Bundle mSaveInstanceState;
    /**
     * Collects one line for each permission for which addPermission returns true.
     */
    private String permissionInfo;

    @Override
    public void initIntent() {

    }

    public MainActivity() {
        // Assigned in the constructor so the base class already has the layout id when onCreate
        // runs.
        LayoutID = R.layout.activity_main;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so initData can tell a fresh start (null) from a restore, where the fragment
        // manager brings back the earlier fragments.
        mSaveInstanceState = savedInstanceState;
        // Binding must happen before initData, which dereferences main_radio.
        ButterKnife.bind(this);
        getPermissions();
        stat();
        initBaiduStat();
        initData();
    }

    private void initData() {
        //底部标签的监听事件
        main_radio.setOnCheckedChangeListener(new OnMyCheckedChangeListener());
        // The listener reads fragmentManager, so it has to be assigned before initGroupPosition
        // checks a tab and fires that listener.
        fragmentManager = getSupportFragmentManager();
        //保证一个实例
        if (mSaveInstanceState == null) {
            // Skipped on restore, which also skips the version check on rotation or other
            // recreation.
            initGroupPosition();
        }
        //一天第一次登录加积分，判断是否第一次登录
        String strIsLogin = (String) SPUtils.get(this, Constants.TODAY_IS_LOGIN, "");
        String strToday = DateUtils.parseYMD(new Date(System.currentTimeMillis()));
        // The stored value is the date string of the last day the server call succeeded; any value
        // from an earlier day differs from today's string, so the request runs again.
        if (StringUtils.isEmpty(strIsLogin) || !strToday.equals(strIsLogin)) {
            getTodayLoginJifen();
        }
    }

    /**
     *  6.0之后 -  权限动态授权
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        // Below API 23 permissions are granted at install, so nothing is requested.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 存储权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }

            //读取手机设备信息
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            // All missing permissions go in one batch request; the user's answer comes back
            // asynchronously.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * 6.0后授权
     * @param permissionsList
     * @param permission
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Returns false when a missing permission is being asked for without rationale, and true
        // when rationale should be shown or when the permission is already granted. A missing
        // permission is added to the list in both not-granted branches.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (!shouldShowRequestPermissionRationale(permission)){
                permissionsList.add(permission);
                return false;
            }else{
                permissionsList.add(permission);
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is passed to the superclass only; nothing here reacts to granted or denied
        // results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //一天第一个打开app，弹出积分
    private void getTodayLoginJifen() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginkey", loginkey);
        InterfaceDisposeUtils.getOkHttpUtilsPost(MainActivity.this,ApiConstants.USER_FIRSTLOGIN_GETJIFEN,params,new InterfaceDisposeUtils.Callback(){

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                // The date is saved only when the server returns data, so a failed or empty reply
                // makes the next launch that day try again.
                if(isNotEmpty){
                    String strToday = DateUtils.parseYMD(new Date(System.currentTimeMillis()));
                    SPUtils.put(MainActivity.this, Constants.TODAY_IS_LOGIN, strToday);
                }
            }

            @Override
            public boolean onStatusError(ResultPacket resultPacket, int id) {
                return false;
            }
        });
    }

    //设置首页显示UI ，可以根据情况进行调整
    private void initGroupPosition() {
        // where is fixed at 1, so only the first branch runs: the shangjia tab is checked and the
        // version check starts.
        int where = 1;
        if (where == 1) {
            // Calling check fires OnMyCheckedChangeListener, which performs the first fragment
            // transaction.
            main_radio.check(R.id.tab_shangjia);
            checkVersion();
        } else if (where == 2) {
            main_radio.check(R.id.tab_hudong);
        } else if (where == 3) {
            main_radio.check(R.id.tab_pengyou);
        } else if (where == 4) {
            main_radio.check(R.id.tab_wode);
        }
    }

    private void checkVersion() {
        try {
            // A stored "1" means the user picked "no remind", and the method returns before any
            // request. A failure reading the preference is printed and the check carries on.
            if(((String) SPUtils.get(MainActivity.this, Constants.IS_CHECK_VERSION,"0")).equals("1")){//不弹出更新
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Checked at call time, during onCreate, before the permission dialog can be answered, so
        // without an earlier grant no check runs on this launch.
        int result = ContextCompat.checkSelfPermission(MainActivity.this, permissions[0]);
        if(result == PackageManager.PERMISSION_GRANTED){
            HashMap<String, String> params = new HashMap<>();
            params.put("biaoshi", "YOUR_VERSION_CHECK_KEY");
            InterfaceDisposeUtils.getOkHttpUtilsPost(this, ApiConstants.SYS_APKVERSION, params, new InterfaceDisposeUtils.Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onStatusSuccessfull(ResultPacket resultPacket, int id, boolean isNotEmpty) {
                    if(isNotEmpty){
                        try{
                            // Any exception from parsing or building the runnable is caught below,
                            // and then no update prompt appears.
                            VersonBean versionBean = JSONUtils.jsonString2Bean(resultPacket.getData(),VersonBean.class);
                            CheckVersionRunnable runnable = CheckVersionRunnable.from(MainActivity.this)
                                    .setApkPath(SystemDir.getDownLoadUpdateDir(mContext))//apk存放路径
                                    .setDownLoadUrl(versionBean.getDownUrl())//下载地址
                                    .setServerUpLoadLocalVersion(versionBean.getVersion())
                                    .setServerVersion(versionBean.getVersion())
                                    .setUpdateMsg(versionBean.getMsg())
                                    .isUseCostomDialog(true)
                                    .setVersionShow(versionBean.getVersion_show());
                            runnable.setListener(new CheckVersionRunnable.OnEventCallbackListener() {
                                @Override
                                public void noRemindListener() {
                                    // Writes the flag that makes later checkVersion calls return
                                    // early.
                                    SPUtils.put(MainActivity.this, Constants.IS_CHECK_VERSION,"1");
                                }
                            });
                            // Run on the shared thread pool rather than on the callback's thread.
                            ThreadPoolUtils.getInstance().execute(runnable);
                        }catch (Exception e){
                        }
                    }
                }

                @Override
                public boolean onStatusError(ResultPacket resultPacket, int id) {
                    return false;
                }
            });
        }
    }


    private void initBaiduStat() {
        // start is also called from stat(), which runs first in onCreate.
        StatService.setDebugOn(true);
        // 基本统计（具体功能见说明，此方法必须调用，否则无法进行统计分析）
        StatService.start(this);
    }

    private void stat() {
        // 基本统计（具体功能见说明，此方法必须调用，否则无法进行统计分析）
        StatService.start(this);
        // 设置统计开关
        StatService.setOn(this, 1);
    }

    /**
     * 退出当前应用
     */
    private void exitBy2Click() {
        // First press: the flag is set, a toast is shown and a two-second timer is armed to clear
        // the flag. Second press inside that window: the app exits.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后取消退出状态
        } else {
            finish();
            // The activity is finished and then the whole process is ended.
            System.exit(0);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on, but the method returns false for every key, back
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //调用双击退出函数
        }
        return false;
    }

    //监听事件
    private final class OnMyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //开启事务
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            //判断条件
            switch (checkedId) {
                case R.id.tab_shangjia:
                    // Only this tab sends a StatService event.
                    StatService.onEvent(MainActivity.this, "商家", "商家", 1, null);
                    if (mShangJiaFragment == null) {
                        mShangJiaFragment = new MainShangJiaFragment();
                    }
                    // Reselecting a visible fragment leaves the transaction empty.
                    if (!mShangJiaFragment.isVisible()) {
                        fragmentTransaction.replace(R.id.fl_content, mShangJiaFragment,
                                MainShangJiaFragment.class.getSimpleName());
                    }
                    break;

                case R.id.tab_hudong:
                    if (mHuDongFragment == null) {
                        mHuDongFragment = new HuDongFragment();
                    }
                    if (!mHuDongFragment.isVisible()) {
                        fragmentTransaction.replace(R.id.fl_content,
                                mHuDongFragment,
                                HuDongFragment.class.getSimpleName());
                        mHuDongFragment.onDestroyView();
                    }
                    break;

                case R.id.tab_pengyou:
                    if (mPengYouFragment == null) {
                        mPengYouFragment = new PengYouFragment();
                    }
                    if (!mPengYouFragment.isVisible()) {
                        fragmentTransaction.replace(R.id.fl_content,
                                mPengYouFragment,
                                PengYouFragment.class.getSimpleName());
                    }
                    break;

                case R.id.tab_wode:
                    if (mUserCenterFragment == null) {
                        mUserCenterFragment = new UserCenterFragment();
                    }
                    if (!mUserCenterFragment.isVisible()) {
                        fragmentTransaction.replace(R.id.fl_content,
                                mUserCenterFragment,
                                UserCenterFragment.class.getSimpleName());
                    }
                    break;

                default:
                    break;
            }
            // Every change, including the default case and empty transactions, is pushed onto the
            // back stack and committed.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
