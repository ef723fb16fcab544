/*
 * A friend request; res is "0" open, "1" accepted, "2" refused.
 */
package com.brirevo.automobile.bean;

public class PengYouYanzhengBean {
    private String id;
    /**
     * Compare res with equals against "0", "1" or "2". == on strings compares references, and a
     * null res matches none of the three.
     */
    private String res;
    private UserBean user_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }
}
