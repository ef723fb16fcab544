/*
 * Holds update information: a download URL, a message, a version string for display and a separate
 * version value, all as Strings.
 */
package com.brirevo.automobile.bean;

public class VersonBean {
    /**
     * msg : 更新内容
     * version_show : 1.0.1
     * version : 2
     */

    private String downUrl;
    private String msg;
    private String version_show;
    /**
     * Stored as a String, so a numeric comparison needs parsing first; compared as text, "10"
     * orders before "2".
     */
    private String version;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getVersion_show() {
        return version_show;
    }

    public void setVersion_show(String version_show) {
        this.version_show = version_show;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
