/*
 * Standard Base64 decoding, handed on to android.util.Base64.
 */
package ry.com.hxf_core.commonUtils.utils;

public class Base64 {
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
