/*
 * Serializable holder for a user's fields, all Strings, read and written through plain getters and
 * setters with no checks. Switch-like values such as look_call_log_switch and enable_yonghuliang
 * are kept as text, so callers compare string contents rather than booleans. The class declares no
 * serialVersionUID, so the runtime derives one from the class structure; adding, removing or
 * retyping a field changes that value, and objects serialized before the change no longer
 * deserialize.
 */
package com.brirevo.automobile.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    /**
     * A separate String from uid; nothing here keeps the two consistent.
     */
    private String shangjia_id;
    /**
     * Not marked transient, so loginkey is included whenever a UserBean is serialized.
     */
    private String loginkey;
    private String city;
    private String uid;
    private String name;
    private String phone;
    private String headurl;
    private String shengshiqu;
    private String xiangxidizhi;
    private String qixiuchang;
    private String qixiu_type;
    /**
     * Stored as text. Parse it before any arithmetic; Integer.parseInt throws
     * NumberFormatException when the value is null or empty.
     */
    private String jifen;
    private String enable_yonghuliang;
    /**
     * The look_*_switch fields are independent strings. No method here combines them or gives them
     * a default, so a switch that was never set reads as null.
     */
    private String look_call_log_switch;
    private String look_call_times_switch;
    private String look_guanliyuan_switch;

    public String getLook_guanliyuan_switch() {
        return look_guanliyuan_switch;
    }

    public void setLook_guanliyuan_switch(String look_guanliyuan_switch) {
        this.look_guanliyuan_switch = look_guanliyuan_switch;
    }

    public String getLook_call_times_switch() {
        return look_call_times_switch;
    }

    public void setLook_call_times_switch(String look_call_times_switch) {
        this.look_call_times_switch = look_call_times_switch;
    }

    public String getLook_call_log_switch() {
        return look_call_log_switch;
    }

    public void setLook_call_log_switch(String look_call_log_switch) {
        this.look_call_log_switch = look_call_log_switch;
    }

    public String getEnable_yonghuliang() {
        return enable_yonghuliang;
    }

    public void setEnable_yonghuliang(String enable_yonghuliang) {
        this.enable_yonghuliang = enable_yonghuliang;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLoginkey() {
        return loginkey;
    }

    public void setLoginkey(String loginkey) {
        this.loginkey = loginkey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getQixiuchang() {
        return qixiuchang;
    }

    public void setQixiuchang(String qixiuchang) {
        this.qixiuchang = qixiuchang;
    }

    public String getShengshiqu() {
        return shengshiqu;
    }

    public void setShengshiqu(String shengshiqu) {
        this.shengshiqu = shengshiqu;
    }

    public String getXiangxidizhi() {
        return xiangxidizhi;
    }

    public void setXiangxidizhi(String xiangxidizhi) {
        this.xiangxidizhi = xiangxidizhi;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getQixiu_type() {
        return qixiu_type;
    }

    public void setQixiu_type(String qixiu_type) {
        this.qixiu_type = qixiu_type;
    }

    public String getShangjia_id() {
        return shangjia_id;
    }

    public void setShangjia_id(String shangjia_id) {
        this.shangjia_id = shangjia_id;
    }
}
