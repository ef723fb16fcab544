/*
 * Input checks.
 */
package ry.com.hxf_core.commonUtils.utils;

public class InputCheck {

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
