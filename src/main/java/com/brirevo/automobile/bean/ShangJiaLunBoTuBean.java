/*
 * A banner image of a merchant.
 */
package com.brirevo.automobile.bean;

/**
 * Only an id and an image url. Unlike BannerBean it has no merchant id or url, so it carries no
 * click destination.
 */
public class ShangJiaLunBoTuBean {
    private String id;
    private String imgurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
