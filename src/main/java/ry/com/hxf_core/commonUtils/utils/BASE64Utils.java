/*
 * Unwraps a doubly Base64-encoded string: decode, drop 4 leading and 5 trailing characters, decode
 * again, then drop 3 leading and 2 trailing.
 */
package ry.com.hxf_core.commonUtils.utils;

public class BASE64Utils {
    /**
     * 解析Base64编码
     *
     * @param chars 编码
     * @return 结果
     */
    public static String decode(String chars) {
        byte[] first;
        String str1;

        first = Base64.decode(chars);
        str1 = new String(first);

        // Throws StringIndexOutOfBoundsException if the first decoded text has fewer than 9
        // characters.
        first = Base64.decode(str1.substring(4, str1.length() - 5));

        String str2 = new String(first);
        str2 = str2.substring(3, str2.length() - 2);
        return str2;
    }
}
