/*
 * A comment on a logistics company; user_info is the writer as JSON text.
 */
package com.brirevo.automobile.bean;

public class WuLiuShangJiaPingLunBean {
    private String msg;
    private String time;
    private String user_info;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }
}
