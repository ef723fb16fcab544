/*
 * A province or city of the logistics lists.
 */
package com.brirevo.automobile.bean;

import java.io.Serializable;

/**
 * One bean serves both provinces and cities, so a row's kind is known only from the list it came
 * from.
 */
public class WuLiuShengFenBean implements Serializable {
    private String id;
    private String name;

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
}
