/*
 * An announcement in the list.
 */
package com.brirevo.automobile.bean;

/**
 * Holds only an id and a title, with no body text. id is text, so compare ids with equals, not ==.
 */
public class GongGaoBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
