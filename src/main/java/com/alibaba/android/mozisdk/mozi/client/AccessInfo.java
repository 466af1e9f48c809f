package com.alibaba.android.mozisdk.mozi.client;

import java.util.Map;

import unnamed.FieldTarget;
import unnamed.Nullable2;

/**
 * Every field may be null. Readers must check each one before use.
 */
public class AccessInfo {

    @FieldTarget
    @Nullable2
    public Map<String, String> params;

    @FieldTarget
    @Nullable2
    public String accessToken;

    @FieldTarget
    @Nullable2
    public String endpoint;
}
