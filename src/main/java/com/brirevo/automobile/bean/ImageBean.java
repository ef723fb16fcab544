/*
 * An image of a post.
 */
package com.brirevo.automobile.bean;

public class ImageBean {
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
