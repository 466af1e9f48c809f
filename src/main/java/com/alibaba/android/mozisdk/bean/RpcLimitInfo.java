/*
 * Rate-limit fields that fastjson binds to the annotated JSON keys; code may be null, and
 * CODE_WAIT is the only code constant defined here.
 */
package com.alibaba.android.mozisdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import android.annotation.Nullable;

public class RpcLimitInfo implements Serializable {

    public final static String CODE_WAIT = "WAIT";

    @JSONField(name = "limit-req-code")
    @Nullable
    public String code;

    @JSONField(name = "limit-req-seconds")
    public long waitTimeSec;
}
