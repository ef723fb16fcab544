/*
 * Groups a list of ChatBean messages with one UserBean and an offset that is kept as a String.
 */
package com.brirevo.automobile.bean;

import java.util.List;

public class HuiHuaWeiDuBean {
    /**
     * The list is stored and returned by reference, not copied, and it is null until set.
     */
    private List<ChatBean> msgs;

    private UserBean user_info;

    private String offset;

    public List<ChatBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<ChatBean> msgs) {
        this.msgs = msgs;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

}
