/*
 * A comment of a post: from_uid wrote it, to_uid (with to_name) is the one replied to, "0" for none.
 */
package com.brirevo.automobile.bean;

/**
 * from_uid and from_name identify the writer. Both pairs are plain text with no link to a UserBean
 * object.
 */
public class PingLunBean {
    private String from_uid;
    private String from_name;
    /**
     * to_uid and to_name go together. When to_uid is "0" there is no reply target, so any display
     * of one has to test to_uid first, with equals; a null to_uid is neither "0" nor a user.
     */
    private String to_uid;
    private String to_name;
    private String msg;

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
