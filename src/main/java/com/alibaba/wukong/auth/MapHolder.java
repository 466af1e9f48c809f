package com.alibaba.wukong.auth;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries a string map through a Bundle as one Serializable value: the custom-interface provider
 * hands the custom cache headers out, and takes a flow alarm's params in, as "res". The map is
 * copied, so a null map arrives as null.
 */
public class MapHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    private final HashMap<String, String> map;

    public MapHolder(Map<String, String> map) {
        this.map = map == null ? null : new HashMap<>(map);
    }

    public Map<String, String> getMap() {
        return map;
    }
}
