/*
 * Holds logging settings that fastjson fills from JSON keys matching each field name: access key
 * id and secret, endpoint, project and store names, a packaging interval and a token.
 * packageIntervalMs is a boxed Long, so an absent value stays null rather than 0.
 */
package com.alibaba.android.dingtalkbase.sls;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import android.annotation.Nullable;

public class SlsConfig implements Serializable {

    @JSONField(name = "accessKeyId")
    public String accessKeyId;

    @JSONField(name = "accessKeySecret")
    public String accessKeySecret;

    @JSONField(name = "endpoint")
    public String endpoint;

    @JSONField(name = "logProject")
    public String logProject;

    @JSONField(name = "logStore")
    public String logStore;

    @JSONField(name = "packageIntervalMs")
    @Nullable
    public Long packageIntervalMs;

    @JSONField(name = "stsToken")
    public String stsToken;
}
