/*
 * A row of a menu: its text and its icon resource.
 */
package com.brirevo.automobile.bean;

public class SettingItemBean {
    private String itemName;
    private int resId;

    public SettingItemBean(String itemName, int resId) {
        this.itemName = itemName;
        this.resId = resId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getResId() {
        return resId;
    }
}
