/*
 * Holds an id, a shangji_id and shangjia_info, all as Strings, through setters that do no
 * checking.
 */
package com.brirevo.automobile.bean;

public class MyShouCangBean {

    private String id;
    private String shangji_id;
    /**
     * shangjia_info is a String rather than a nested object, so any structure inside it has to be
     * parsed by the caller.
     */
    private String shangjia_info;

    public String getShangji_id() {
        return shangji_id;
    }

    public void setShangji_id(String shangji_id) {
        this.shangji_id = shangji_id;
    }

    public String getShangjia_info() {
        return shangjia_info;
    }

    public void setShangjia_info(String shangjia_info) {
        this.shangjia_info = shangjia_info;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
