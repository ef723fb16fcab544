/*
 * A sub category of FenLeiOneBean.
 */
package com.brirevo.automobile.bean;

/**
 * The leaf level of the category tree. It has no child list and no id, so a sub category is told
 * apart only by its name and icon.
 */
public class FenLeiTwoBean {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
