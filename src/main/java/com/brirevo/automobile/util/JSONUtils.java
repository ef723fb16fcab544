/*
 * JSON helpers on fastjson. Null or empty text gives null.
 */
package com.brirevo.automobile.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JSONUtils {

    public static <T> T jsonString2Bean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    /**
     * The list is an ArrayList, so it can go into an Intent as Serializable.
     */
    public static <T> List<T> jsonString2Beans(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseArray(json, clazz);
    }

    /**
     * The value of key in the JSON object text; a nested object or array comes back as its JSON
     * text.
     */
    public static String getNoteJson(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json).getString(key);
    }
}
