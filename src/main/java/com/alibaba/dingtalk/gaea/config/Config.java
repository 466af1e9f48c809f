package com.alibaba.dingtalk.gaea.config;

import unnamed.bn8;

public class Config {
    @bn8
    public String value = "";

    @bn8
    public final String getValue() {
        return this.value;
    }

    public final void setValue(@bn8 String value) {
        this.value = value;
    }
}
