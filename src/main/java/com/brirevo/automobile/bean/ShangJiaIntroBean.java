/*
 * Serializable record made of many String fields plus a nullable Long lID and a primitive boolean
 * isSixin. It is filled either all at once through the full constructor, or field by field after
 * the no-argument constructor. Flag-like values such as is_tuijian are kept as text, so callers
 * compare strings rather than booleans. No method validates or derives anything, and every getter
 * returns the value last stored.
 */
package com.brirevo.automobile.bean;

import java.io.Serializable;

public class ShangJiaIntroBean  implements Serializable {
    /**
     * Explicit stream identifier. While it stays the same, objects serialized earlier still load
     * after fields are added; changing it makes those older serialized forms fail to deserialize.
     */
    static final long serialVersionUID = 349573904L;

    /**
     * A boxed Long kept separate from the String id. It can be null, so unboxing it without a
     * check throws NullPointerException.
     */
    private Long lID;
    //经营
    private String zhuying;
    //图标
    private String icon;
    //id
    private String id ;
    //店名
    private String name;
    //地址
    private String addr;
    //电话
    private String phone;
    //简约
    private String jianying;
    //详情
    private String xiangqing;
    //星级
    private String xingji;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String type;
    //是否是推荐商家0：否，1：是
    private String is_tuijian;
    /**
     * Kept as a String, so ordering by it compares text: "10" sorts before "9" unless the values
     * are parsed first.
     */
    private String sort;

    /**
     * Declared here but passed last to the full constructor, after isSixin.
     */
    private String is_guanggao;
    private String shangjia_lunbotu;
    private String shangjia_chanpin_img;
    /**
     * call_times and open_times are stored as strings, so they must be parsed before any
     * arithmetic such as incrementing.
     */
    private String call_times;
    private String is_shoucang;
    private String uid;
    private String is_tuijian_list;
    private String pay_type;
    private String qq;
    private String wechat;
    private String up_time;
    private String open_times;
    private String shoucang_id;
    /**
     * A primitive boolean, so it is never null, unlike the String fields. It reads as false after
     * the no-argument constructor until it is set.
     */
    private boolean isSixin;

    /**
     * Parameter order differs from field order: is_guanggao comes last, after isSixin. Nearly
     * every parameter is a String, so two swapped arguments still compile and silently land in the
     * wrong fields; callers must follow this exact order.
     */
    public ShangJiaIntroBean(Long lID, String zhuying, String icon, String id,
            String name, String addr, String phone, String jianying,
            String xiangqing, String xingji, String type, String is_tuijian,
            String sort, String shangjia_lunbotu, String shangjia_chanpin_img,
            String call_times, String is_shoucang, String uid,
            String is_tuijian_list, String pay_type, String qq, String wechat,
            String up_time, String open_times, String shoucang_id,
            boolean isSixin, String is_guanggao) {
        this.lID = lID;
        this.zhuying = zhuying;
        this.icon = icon;
        this.id = id;
        this.name = name;
        this.addr = addr;
        this.phone = phone;
        this.jianying = jianying;
        this.xiangqing = xiangqing;
        this.xingji = xingji;
        this.type = type;
        this.is_tuijian = is_tuijian;
        this.sort = sort;
        this.shangjia_lunbotu = shangjia_lunbotu;
        this.shangjia_chanpin_img = shangjia_chanpin_img;
        this.call_times = call_times;
        this.is_shoucang = is_shoucang;
        this.uid = uid;
        this.is_tuijian_list = is_tuijian_list;
        this.pay_type = pay_type;
        this.qq = qq;
        this.wechat = wechat;
        this.up_time = up_time;
        this.open_times = open_times;
        this.shoucang_id = shoucang_id;
        this.isSixin = isSixin;
        this.is_guanggao = is_guanggao;
    }

    /**
     * Leaves every String field and lID null and isSixin false; the setters fill the fields
     * afterwards.
     */
    public ShangJiaIntroBean() {
    }

    public String getIs_guanggao() {
        return is_guanggao;
    }

    public void setIs_guanggao(String is_guanggao) {
        this.is_guanggao = is_guanggao;
    }

    /**
     * The accessors use the capitalised form LID, so bean introspection exposes the property as
     * LID rather than lID.
     */
    public Long getLID() {
        return lID;
    }

    public void setLID(Long lID) {
        this.lID= lID;
    }

    public String getZhuying() {
        return zhuying;
    }

    public void setZhuying(String zhuying) {
        this.zhuying = zhuying;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJianying() {
        return jianying;
    }

    public void setJianying(String jianying) {
        this.jianying = jianying;
    }

    public String getXiangqing() {
        return xiangqing;
    }

    public void setXiangqing(String xiangqing) {
        this.xiangqing = xiangqing;
    }

    public String getXingji() {
        return xingji;
    }

    public void setXingji(String xingji) {
        this.xingji = xingji;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_tuijian() {
        return is_tuijian;
    }

    public void setIs_tuijian(String is_tuijian) {
        this.is_tuijian = is_tuijian;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getShangjia_lunbotu() {
        return shangjia_lunbotu;
    }

    public void setShangjia_lunbotu(String shangjia_lunbotu) {
        this.shangjia_lunbotu = shangjia_lunbotu;
    }

    public String getShangjia_chanpin_img() {
        return shangjia_chanpin_img;
    }

    public void setShangjia_chanpin_img(String shangjia_chanpin_img) {
        this.shangjia_chanpin_img = shangjia_chanpin_img;
    }

    public String getCall_times() {
        return call_times;
    }

    public void setCall_times(String call_times) {
        this.call_times = call_times;
    }

    public String getIs_shoucang() {
        return is_shoucang;
    }

    public void setIs_shoucang(String is_shoucang) {
        this.is_shoucang = is_shoucang;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIs_tuijian_list() {
        return is_tuijian_list;
    }

    public void setIs_tuijian_list(String is_tuijian_list) {
        this.is_tuijian_list = is_tuijian_list;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    public String getOpen_times() {
        return open_times;
    }

    public void setOpen_times(String open_times) {
        this.open_times = open_times;
    }

    public String getShoucang_id() {
        return shoucang_id;
    }

    public void setShoucang_id(String shoucang_id) {
        this.shoucang_id = shoucang_id;
    }

    /**
     * Returns the stored primitive value, which is false unless setIsSixin was called.
     */
    public boolean getIsSixin() {
        return isSixin;
    }

    public void setIsSixin(boolean isSixin) {
        this.isSixin = isSixin;
    }
}
