/*
 * Holds one hostcity string, with no default value and no validation.
 */
package com.brirevo.automobile.bean;

public class HotCityBean {
    /**
     * hostcity : 北京
     */
    private String hostcity;

    public String getHostcity() {
        return hostcity;
    }

    public void setHostcity(String hostcity) {
        this.hostcity = hostcity;
    }
}
