package com.alibaba.android.dingtalk.common.base.geo;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): a city a location falls in.
 */
public class City {

    private final String name;

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
