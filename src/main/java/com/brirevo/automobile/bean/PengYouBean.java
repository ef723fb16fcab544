/*
 * Pairs an id with a nested UserBean; getPengyou_info returns the stored reference, or null if it
 * was never set.
 */
package com.brirevo.automobile.bean;

public class PengYouBean {

    private String id;
    private UserBean pengyou_info;

    public UserBean getPengyou_info() {
        return pengyou_info;
    }

    public void setPengyou_info(UserBean pengyou_info) {
        this.pengyou_info = pengyou_info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
