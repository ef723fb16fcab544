/*
 * A call to a merchant: the caller, the time and the number called.
 */
package com.brirevo.automobile.bean;

/**
 * A call seen from the merchant side: the caller is a nested UserBean. TongHuaJiLuBean, the user
 * side, instead holds the merchant as JSON text.
 */
public class ShangJiaTongHuaJiLuBean {
    private UserBean user_info;
    private String time;
    private String shangjia_phone;

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShangjia_phone() {
        return shangjia_phone;
    }

    public void setShangjia_phone(String shangjia_phone) {
        this.shangjia_phone = shangjia_phone;
    }
}
