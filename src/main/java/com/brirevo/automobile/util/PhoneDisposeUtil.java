/*
 * Splits a '|'-separated phone string into a list or array of numbers.
 */
package com.brirevo.automobile.util;

import java.util.ArrayList;
import java.util.List;

import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class PhoneDisposeUtil {

    public static List<String> getPhoneList(String strPhone){

        List<String> phoneList = null;

        // Null or empty input returns null rather than an empty list.
        if (!StringUtils.isEmpty(strPhone)){

            //当电话字符串中出现|时，需要转义
            String[] split = strPhone.split("\\|");
            // split drops trailing empty pieces, so "123|456|" gives [123, 456] and "|" gives an
            // empty list.
            phoneList = new ArrayList<>();

            for (int i=0;i<split.length;i++){

                phoneList.add(split[i]);

            }
        }

        return phoneList;
    }

    public static String[] getCallList(String phoneStr){

        List<String> phoneList = PhoneDisposeUtil.getPhoneList(phoneStr);

        String[] phoneArray = null;
        // A null or empty list yields null, so callers must check for null before using the array.
        if (phoneList != null && !phoneList.isEmpty()){
            phoneArray = new String[phoneList.size()];
            for (int i=0;i<phoneList.size();i++){
                phoneArray[i] = phoneList.get(i);
            }
        }

        return phoneArray;
    }
}
