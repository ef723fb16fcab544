/*
 * A merchant category with its initial (shouzimu) and its sub categories.
 */
package com.brirevo.automobile.bean;

import java.util.List;

/**
 * A two-level tree: each category owns c_nodes, a list of FenLeiTwoBean children, which are leaves
 * with only a name and an icon.
 */
public class FenLeiOneBean {
    private String name;
    private String icon;
    private String shouzimu;
    /**
     * c_nodes stays null until set, so callers have to handle null as well as an empty list. The
     * getter returns the stored list itself, so changing it changes this bean.
     */
    private List<FenLeiTwoBean> c_nodes;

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

    public String getShouzimu() {
        return shouzimu;
    }

    public void setShouzimu(String shouzimu) {
        this.shouzimu = shouzimu;
    }

    public List<FenLeiTwoBean> getC_nodes() {
        return c_nodes;
    }

    public void setC_nodes(List<FenLeiTwoBean> c_nodes) {
        this.c_nodes = c_nodes;
    }
}
