/*
 * A logistics company; phone and mobile hold numbers separated by "|".
 */
package com.brirevo.automobile.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so its id is derived from the class shape. Adding or
 * renaming a field breaks reading copies written before the change.
 */
public class WuLiuShangJiaBean implements Serializable {
    private String id;
    private String name;
    private String addr;
    private String fanwei;
    private String zhuying;
    /**
     * To get single numbers, split on the pipe with split("\\|"), because "|" is a regex
     * metacharacter. "a|b" then gives ["a", "b"], while split("|") would split between every
     * character.
     */
    private String phone;
    private String mobile;
    private String time;
    /**
     * A count held as text, like shoucang_times in HuDongItemBean. Parse it before any arithmetic.
     */
    private String zan_times;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getFanwei() {
        return fanwei;
    }

    public void setFanwei(String fanwei) {
        this.fanwei = fanwei;
    }

    public String getZhuying() {
        return zhuying;
    }

    public void setZhuying(String zhuying) {
        this.zhuying = zhuying;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZan_times() {
        return zan_times;
    }

    public void setZan_times(String zan_times) {
        this.zan_times = zan_times;
    }
}
