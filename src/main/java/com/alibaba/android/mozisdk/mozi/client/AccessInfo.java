/*
 * Access data holder with a nullable parameter map, access token and endpoint, each marked with
 * FieldTarget.
 */
package com.alibaba.android.mozisdk.mozi.client;

import java.util.Map;

import unnamed.FieldTarget;
import android.annotation.Nullable;

public class AccessInfo {

    @FieldTarget
    @Nullable
    public Map<String, String> params;

    @FieldTarget
    @Nullable
    public String accessToken;

    @FieldTarget
    @Nullable
    public String endpoint;
}
