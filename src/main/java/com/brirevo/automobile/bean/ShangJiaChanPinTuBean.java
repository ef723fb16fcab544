/*
 * A product image of a merchant.
 */
package com.brirevo.automobile.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing its fields changes the derived id. Stored or
 * passed copies of the old shape then no longer deserialize.
 */
public class ShangJiaChanPinTuBean implements Serializable {
    private String id;
    private String imgurl;
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
