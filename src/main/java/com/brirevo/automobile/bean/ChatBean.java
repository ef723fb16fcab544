/*
 * One chat message; uid is the sender.
 */
package com.brirevo.automobile.bean;

/**
 * All three fields are plain text. time is not parsed here, so its format is whatever the setter
 * was given.
 */
public class ChatBean {
    private String uid;
    private String msg;
    private String time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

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
}
