/*
 * A delivery address of the user; is_default is "1" for the default one.
 */
package com.brirevo.automobile.bean;

import java.io.Serializable;

/**
 * Serializable but declares no serialVersionUID, so Java derives one from the class shape. Adding,
 * removing or renaming a field makes copies written under the old shape fail to read back. Every
 * field is a String and stays null until set.
 */
public class AddressBean implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String shengshiqu;
    private String xiangxidizhi;
    private String is_default;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShengshiqu() {
        return shengshiqu;
    }

    public void setShengshiqu(String shengshiqu) {
        this.shengshiqu = shengshiqu;
    }

    public String getXiangxidizhi() {
        return xiangxidizhi;
    }

    public void setXiangxidizhi(String xiangxidizhi) {
        this.xiangxidizhi = xiangxidizhi;
    }

    public String getIs_default() {
        return is_default;
    }

    /**
     * Stores any text as given. Nothing here checks the value against "1", so each caller decides
     * what null or any other value means.
     */
    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
