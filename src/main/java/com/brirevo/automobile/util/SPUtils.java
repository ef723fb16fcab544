/*
 * Stores and reads simple values in the private "config" SharedPreferences file. put picks a typed
 * editor call from the value's runtime type and commits synchronously. get picks the typed getter
 * from the default's type, so callers must pass a default of the stored type. The preferences
 * object and the last editor are cached in static fields.
 */
package com.brirevo.automobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.brirevo.automobile.app.HxfApplication;

import java.util.Map;

public class SPUtils {
    /**
     * Cached lazily by put and getAll, while get opens the preferences itself on each call.
     */
    private static SharedPreferences sp;
    /**
     * Holds the editor from the most recent put and is reused by deleteAll, which opens one when
     * put has not run.
     */
    private static SharedPreferences.Editor editor;

    public static final String SP_NAME = "config";
    public static final int SP_MODE = Context.MODE_PRIVATE;

    /**
     * 向sp中填充一个键值对
     * @param context 上下文
     * @param key  键值对的名字
     * @param value 键值对的value
     */
    public static boolean put(Context context, String key, Object value) {

        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, SP_MODE);
        }

        editor = sp.edit();

        // A null value is written through putString as a null string.
        if (value == null) {
            editor.putString(key, null);
        } else {
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            }else {
                editor.putString(key, value.toString());
            }
        }

        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    /**
     * 提取sp中的指定键的值
     * @param context 上下文对象
     * @param key 键值对的key值
     * @param defaultObject 默认值
     * @return 提取到的指定得的 Value
     */
    public static Object get(Context context, String key, Object defaultObject) {
        //获取指定表示的 sp
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, SP_MODE);

        // The default's runtime type decides which getter runs. For example, get(ctx, "uid", "")
        // returns a String.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or an unsupported type such as Double, returns null without reading
        // anything.
        return null;

    }

    /**
     * 获取所有保存在 Sp 中的所有数据
     *
     * @param context
     * @return Map<String,?>
     */
    public static Map<String, ?> getAll(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, SP_MODE);
        }

        return sp.getAll();
    }

    public static boolean clear(Context context) {
        return false;
    }

    public static void put(String isFirst, String s) {

    }

    /**
     * 删除 SP 下面的所有值
     *
     * @throws Exception 抛出异常
     */
    public static void deleteAll() throws Exception {
        if (editor == null) {
            editor = HxfApplication.getInstance().getSharedPreferences(SP_NAME, SP_MODE).edit();
        }
        editor.clear();
        editor.commit();
    }
}
