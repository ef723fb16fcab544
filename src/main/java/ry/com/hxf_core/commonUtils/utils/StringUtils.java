/*
 * String checks.
 */
package ry.com.hxf_core.commonUtils.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        // Only null and "" count as empty; " " does not.
        return str == null || str.length() == 0;
    }
}
