/*
 * Holds shared string keys for user data and page navigation, plus file paths derived from the
 * external storage directory.
 */
package com.brirevo.automobile.api;

import android.annotation.SuppressLint;
import android.os.Environment;

public class Constants {


    /**
     * Evaluated once when the class loads; USER_PHOTO_PATH is built from it, so both reflect the
     * storage directory at that moment.
     */
    public static final String PUB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();


    /**
     * 用户
     */
    // 用户的ID
    public static final String USER_UID = "uid";

    public static final String USER_DETAIL_DIZHI = "detaildizhi";

    // 用户登录的key
    public static final String USER_LOGIN_KEY = "loginkey";

    public static final String USER_DIZHI = "dizhi";

    public static final String USER_SUOSHU_AREA = "userarea";

    // 用户所属类型
    public static final String USER_SUOSHU_TYPE = "usertype";

    // 账号密码
    public static final String USER_PWD = "userpwd";

    // 电话
    public static final String USER_PHONE_NUM = "phone";

    // 用户名
    public static final String USER_NAME = "name";

    // 用户头像
    public static final String USER_HEAD_URL = "headurl";

    // 用户头像的文件名
    public static final String USER_PHOTO_NAME = "user_photo.jpg";

    // 用户头像的路径
    @SuppressLint("SdCardPath")
    public static String USER_PHOTO_PATH = PUB_PATH + "/black/photo_temp/";

    /**
     * Not final, unlike most keys here, so an assignment anywhere changes the key that every later
     * reader uses; the same holds for TODAY_IS_LOGIN and USER_PHOTO_PATH.
     */
    public static String IS_CHECK_VERSION = "isCheckVersion";

    public static String TODAY_IS_LOGIN = "todayIsLogin";

    /**
     * The key string equals the constant's own name.
     */
    public static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";

    // 跳转到分类页面传值的key
    public static final String PAGE_TIAOZHUAN_KEY = "key";

    // 推荐商家
    public static final String PAGE_TYPE_TUIJIANSHANGJIA = "tuijianshangjia";

    // 商家筛选
    public static final String PAGE_TYPE_CONDITION_SHANGJIALIST = "conditionshangjialist";

    // 浏览历史
    public static final String PAGE_TYPE_LIULANLISHI = "liulanlishi";

    // 我的收藏
    public static final String PAGE_TYPE_WODESHOUCANG = "wodeshoucang";

}
