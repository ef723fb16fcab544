/*
 * A like of a post: who gave it.
 */
package com.brirevo.automobile.bean;

public class ZanBean {
    private String uid;
    private String name;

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
}
