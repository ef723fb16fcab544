/*
 * A call the user made: the number, the time and the merchant as JSON text.
 */
package com.brirevo.automobile.bean;

public class TongHuaJiLuBean {
    private String phone;
    private String time;
    private String shangjia_info;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShangjia_info() {
        return shangjia_info;
    }

    public void setShangjia_info(String shangjia_info) {
        this.shangjia_info = shangjia_info;
    }
}
