/*
 * A conversation with one partner, as ChatActivity keeps it through greenDAO (HuiHuaBeanDao):
 * the partner's uid, name and head image, the last message and its time. LID is the row key.
 */
package com.brirevo.automobile.bean;

import java.io.Serializable;

public class HuiHuaBean implements Serializable {
    private Long LID;
    private String uid;
    private String name;
    private String headurl;
    private String lastMsg;
    private String time;

    public Long getLID() {
        return LID;
    }

    public void setLID(Long LID) {
        this.LID = LID;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
