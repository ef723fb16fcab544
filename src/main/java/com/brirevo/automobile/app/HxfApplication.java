/*
 * Application subclass that, when the process starts, opens the local database and keeps one
 * DaoSession, stores itself in a static field, and configures a shared OkHttp client with two
 * static request builders. It also creates the app's storage directories and starts ImageLoader
 * with default settings. Other code reaches the session and database through getInstance(), so
 * both exist only after onCreate has run; the static builders stay null until then.
 */
package com.brirevo.automobile.app;

import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;

import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.brirevo.automobile.db.DaoMaster;
import com.brirevo.automobile.db.DaoSession;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import ry.com.hxf_core.baseapp.BaseApplication;
import ry.com.hxf_core.commonUtils.config.SystemDir;

public class HxfApplication extends BaseApplication {
    /**
     * The single session built in setDatabase and returned by getDaoSession; every caller shares
     * this same object.
     */
    private DaoSession session;
    private DaoMaster daoMaster;
    /**
     * Kept in a field so the helper, and the writable database it opened, stay reachable for as
     * long as the process lives.
     */
    private DaoMaster.DevOpenHelper mDevOpenHelper;
    public Vibrator mVibrator;
    private SQLiteDatabase mWritableDatabase;

    /**
     * Created once in initOkhttp; the same builder instance is handed to every caller that reads
     * this field.
     */
    public static PostFormBuilder okHttpUtilsPost;
    public static GetBuilder okHttpUtilsGet;
    /**
     * Assigned in onCreate and null before that point.
     */
    public static HxfApplication instance;

    /**
     * Returns the instance that onCreate stored, or null if called before onCreate has assigned
     * it.
     */
    public static HxfApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Order matters: instance is set only after setDatabase, so getInstance() returns null
        // while the database is being set up, and the static request builders stay null until
        // initOkhttp runs.
        super.onCreate();
        setDatabase();
        instance = this;
        initOkhttp();
        initCreateFiles();
        initImageLoader();
    }

    private void initShareSdk() {
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
    }

    /**
     * Opens the database named user-db through the DevOpenHelper, wraps the writable handle in a
     * DaoMaster and derives the one session used across the app; this runs synchronously during
     * startup.
     */
    private void setDatabase() {//设置数据库
        mDevOpenHelper = new DaoMaster.DevOpenHelper(this, "user-db", null);
        mWritableDatabase = mDevOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(mWritableDatabase);
        session = daoMaster.newSession();
    }

    private void initImageLoader() {
        //创建默认的ImageLoader配置参数
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        //Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Ensures every SystemDir folder exists. mkdirs also creates missing parent folders, and it
     * returns false both when the folder already exists and when creation fails, so no failure is
     * reported here.
     */
    private void initCreateFiles() {
        File cacheDir = new File(SystemDir.DIR_LONG_CACHE);//创建磁盘缓存目录
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File errorDir = new File(SystemDir.DIR_ERROR_MSG);//创建错误日志目录
        if (!errorDir.exists()) {
            errorDir.mkdirs();
        }
        File updateDir = new File(SystemDir.DIR_UPDATE_APK);//创建版本目录
        if (!updateDir.mkdirs()) {
            updateDir.mkdirs();
        }
        File imageDir = new File(SystemDir.DIR_IMAGE);//创建照片目录
        if (!imageDir.mkdirs()) {
            imageDir.mkdirs();
        }
        File downImageDir = new File(SystemDir.DIR_DOWN_IMAGE);//创建下载图片目录
        if (!downImageDir.mkdirs()) {
            downImageDir.mkdirs();
        }
        File photoTempDir = new File(SystemDir.DIR_DOWN_PHOTO_TEMP);//创建图片暂时存放目录
        if (!photoTempDir.mkdirs()) {
            photoTempDir.mkdirs();
        }
        File photoTubDir = new File(SystemDir.DIR_DOWN_PHOTO_TUB);//创建图片压缩目录
        if (!photoTubDir.mkdirs()) {
            photoTubDir.mkdirs();
        }

    }

    //初始化OKhttpUtils
    private void initOkhttp() {
        // Both connect and read time out after 15000 ms, which is 15 seconds. The client is
        // registered with OkHttpUtils before the post and get builders are taken, so those
        // builders use this client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);//初始化网络请求
        okHttpUtilsPost = OkHttpUtils.post();//获取post请求实例
        okHttpUtilsGet = OkHttpUtils.get();//获取get请求实例
    }

    /**
     * Returns the session opened in setDatabase; every call returns the same object.
     */
    public DaoSession getDaoSession() {
        return session;
    }

    /**
     * Returns the writable handle opened in setDatabase, the same one the DaoMaster and session
     * were built on.
     */
    public SQLiteDatabase getDb() {
        return mWritableDatabase;
    }
}
