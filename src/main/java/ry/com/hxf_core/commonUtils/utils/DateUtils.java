/*
 * Date formatting.
 */
package ry.com.hxf_core.commonUtils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String parseYMD(Date date) {
        return parseCustomFormat(date, "yyyy-MM-dd");
    }

    public static String parseCustomFormat(Date date, String pattern) {
        // A new SimpleDateFormat is built on each call, so callers on different threads never
        // share one formatter.
        return new SimpleDateFormat(pattern).format(date);
    }
}
