/*
 * A banner of the merchants page: its image, the merchant it opens, or a url.
 */
package com.brirevo.automobile.bean;

public class BannerBean {
    private String imgurl;
    private String shangjia_id;
    private String url;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getShangjia_id() {
        return shangjia_id;
    }

    public void setShangjia_id(String shangjia_id) {
        this.shangjia_id = shangjia_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
