package com.alibaba.dingtalk.launcherbase.alarm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One alarm to report: the module (tag) it comes from, its code, a description and extra
 * key/value details.
 */
public class AlarmInfo {

    public String module;

    public int code;

    public String desc;

    public final Map<String, String> extras = new LinkedHashMap<>();

    public AlarmInfo(String module, int code) {
        this.module = module;
        this.code = code;
    }

    public AlarmInfo desc(String desc) {
        this.desc = desc;
        return this;
    }

    /** Adds every entry of the map; null adds nothing. */
    public AlarmInfo addExtra(Map<String, String> extra) {
        if (extra != null) {
            extras.putAll(extra);
        }
        return this;
    }

    @Override
    public String toString() {
        return "AlarmInfo{module=" + module + ",code=" + code + ",desc=" + desc + ",extras=" + extras + "}";
    }
}
