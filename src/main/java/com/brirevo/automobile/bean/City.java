/*
 * A city of the city picker: its name and its pinyin ("0" for the hot-city row).
 */
package com.brirevo.automobile.bean;

public class City {
    private String name;
    private String pinyin;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
