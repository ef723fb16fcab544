/*
 * Reply of ApiService.getSearchDetail (Search/getHotKeryword), read with Gson.
 */
package com.brirevo.automobile.bean;

import java.util.List;

/**
 * Gson fills data and name by reflection, so no setters are needed. A key missing from the reply
 * leaves data or name null.
 */
public class PersonBody {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
