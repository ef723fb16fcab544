/*
 * Plain data holder for one record: a nested ShangPinBean and AddressBean plus flat fields, read
 * and written through unchecked getters and setters. Every scalar, including numeric-looking ones
 * such as jifen and the id fields, is kept as a String, so callers must parse before doing any
 * arithmetic.
 */
package com.brirevo.automobile.bean;

public class DuiHuanJiLuBean  {
    /**
     * Nested objects are held by reference, and the getters return the same instance, so changes
     * made through them affect this record; either one is null until it is set.
     */
    private ShangPinBean shangpin_info;
    private AddressBean addr_info;
    private String wuliu_num;
    private String jifen;
    private String wuliu_name;
    private String time;
    private String id;
    /**
     * user_addr_id and shangpin_id are stored next to the nested objects, but nothing here keeps
     * them consistent with addr_info or shangpin_info.
     */
    private String user_addr_id;
    /**
     * state is stored exactly as given; no set of allowed values is checked.
     */
    private String state;
    private String uid;
    private String shangpin_id;

    public ShangPinBean getShangpin_info() {
        return shangpin_info;
    }

    public void setShangpin_info(ShangPinBean shangpin_info) {
        this.shangpin_info = shangpin_info;
    }

    public AddressBean getAddr_info() {
        return addr_info;
    }

    public void setAddr_info(AddressBean addr_info) {
        this.addr_info = addr_info;
    }

    public String getWuliu_num() {
        return wuliu_num;
    }

    public void setWuliu_num(String wuliu_num) {
        this.wuliu_num = wuliu_num;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getWuliu_name() {
        return wuliu_name;
    }

    public void setWuliu_name(String wuliu_name) {
        this.wuliu_name = wuliu_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_addr_id() {
        return user_addr_id;
    }

    public void setUser_addr_id(String user_addr_id) {
        this.user_addr_id = user_addr_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShangpin_id() {
        return shangpin_id;
    }

    public void setShangpin_id(String shangpin_id) {
        this.shangpin_id = shangpin_id;
    }
}
