/*
 * Defines the app's fixed storage paths, all built once at class load under one folder on the
 * external storage root, plus an update folder under the app's external cache directory. Only the
 * two photo folders end with a slash, so callers appending file names to the others must add one.
 */
package ry.com.hxf_core.commonUtils.config;

import android.content.Context;
import android.os.Environment;

public class SystemDir {

    /**
     * 根目录路径
     */
    public static final String ROOTPATH = Environment
            .getExternalStorageDirectory().getAbsolutePath();

    /**
     * app缓存目录
     */
    public final static String DIR_LONG_CACHE = ROOTPATH + "/kanhaoguanggao";

    /**
     * 版本更新文件保存路径
     */
    public final static String DIR_UPDATE_APK = DIR_LONG_CACHE + "/update_file";

    /**
     * 异常日志记录位置
     */
    public final static String DIR_ERROR_MSG = DIR_LONG_CACHE + "/error_file";

    /**
     * 图片保存目录
     */
    public final static String DIR_IMAGE = DIR_LONG_CACHE + "/image_file";

    /**
     * 图片保存目录(用户下载图片后存放)
     */
    public final static String DIR_DOWN_IMAGE = DIR_LONG_CACHE + "/downimg_file";

    /**
     * 图片缓存路径(用户选择图片后存放)
     */
    public final static String DIR_DOWN_PHOTO_TEMP = DIR_LONG_CACHE + "/photo_temp/";

    /**
     * 图片裁剪缓存路径
     */
    public final static String DIR_DOWN_PHOTO_TUB = DIR_LONG_CACHE + "/photo_tub/";


    /**
     * Unlike the constants, this is resolved on each call from the given context, and the result
     * has no trailing slash.
     */
    public static String getDownLoadUpdateDir(Context context) {
        return context.getExternalCacheDir() + "/update_file";
    }
}
