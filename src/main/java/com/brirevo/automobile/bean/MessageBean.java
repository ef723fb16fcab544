/*
 * A system message; html is its body.
 */
package com.brirevo.automobile.bean;

/**
 * title, imgurl and time describe the message. html carries its markup as one string, so showing
 * it as plain text would display the raw tags.
 */
public class MessageBean {
    private String id;
    private String title;
    private String imgurl;
    private String time;
    /**
     * Held whole in memory as a single String and null until set.
     */
    private String html;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
