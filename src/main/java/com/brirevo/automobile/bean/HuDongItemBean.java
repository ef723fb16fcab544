/*
 * A post with its author, images, likes and comments. is_zan and is_shoucang are "0" when not
 * set; shoucang_times is a number kept as text.
 */
package com.brirevo.automobile.bean;

import java.util.List;

/**
 * A whole thread in one bean: the author (UserBean), its images, the likes and the comments are
 * nested beans filled together with the post's own fields.
 */
public class HuDongItemBean {
    /**
     * Two separate ids are kept, id and hudong_id. Nothing here ties one to the other, so check
     * which one an endpoint expects before sending it.
     */
    private String id;
    private String hudong_id;
    private UserBean user_info;
    private String msg;
    private String time;
    private List<ImageBean> imgs;
    private String is_zan;
    private String is_shoucang;
    /**
     * A caller that changes the count must parse it (for example "12" gives 12), add or subtract,
     * and store the result back as text. Integer.parseInt throws on a null or non-numeric value.
     */
    private String shoucang_times;
    /**
     * zan and pinglun stay null until set. The getters hand out the stored lists themselves, so
     * adding a like or comment to a returned list changes this item in place.
     */
    private List<ZanBean> zan;
    private List<PingLunBean> pinglun;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHudong_id() {
        return hudong_id;
    }

    public void setHudong_id(String hudong_id) {
        this.hudong_id = hudong_id;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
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

    public List<ImageBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageBean> imgs) {
        this.imgs = imgs;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getIs_shoucang() {
        return is_shoucang;
    }

    public void setIs_shoucang(String is_shoucang) {
        this.is_shoucang = is_shoucang;
    }

    public String getShoucang_times() {
        return shoucang_times;
    }

    public void setShoucang_times(String shoucang_times) {
        this.shoucang_times = shoucang_times;
    }

    public List<ZanBean> getZan() {
        return zan;
    }

    public void setZan(List<ZanBean> zan) {
        this.zan = zan;
    }

    public List<PingLunBean> getPinglun() {
        return pinglun;
    }

    public void setPinglun(List<PingLunBean> pinglun) {
        this.pinglun = pinglun;
    }
}
