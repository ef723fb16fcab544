/*
 * A good of the points shop; jifen is its price in points, kept as text.
 */
package com.brirevo.automobile.bean;

import java.io.Serializable;

/**
 * Serializable, so a good can travel in an Intent extra or a Bundle. With no serialVersionUID, the
 * derived id changes whenever the fields change.
 */
public class ShangPinBean implements Serializable {
    private String id;
    private String name;
    private String imgurl;
    private String jieshao;
    /**
     * Parse jifen before comparing it with a points balance (for example "500" gives 500).
     * Integer.parseInt throws on null or non-numeric text, so that case needs handling.
     */
    private String jifen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getJieshao() {
        return jieshao;
    }

    public void setJieshao(String jieshao) {
        this.jieshao = jieshao;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }
}
