/*
 * One line of the points log.
 */
package com.brirevo.automobile.bean;

/**
 * One entry made of three text fields. jifen is a string, so any sum over the log must parse each
 * entry and cope with null or non-numeric text.
 */
public class JiFenMingXiBean {
    private String type_format;
    private String time;
    private String jifen;

    public String getType_format() {
        return type_format;
    }

    public void setType_format(String type_format) {
        this.type_format = type_format;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }
}
