/*
 * Carries the request details handed to the security SDK and turns them into the parameter map
 * that BxManager.getSecurityFactors passes on. A builder gathers api, data, appkey, env,
 * extendParas and useWua, and toMap keeps only the meaningful ones. The names from KEY_SIGN to
 * KEY_WUA match the factor keys that BxManager reads from the SDK's result.
 */
package com.alibaba.android.dingtalkbase.rpc.guard.baxia;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import android.annotation.NonNull;

public class BxSecurityHeader {
    public static final String KEY_SIGN = "x-sign";
    public static final String KEY_UMT = "x-umt";
    public static final String KEY_MINI_WUA = "x-mini-wua";
    public static final String KEY_SGEXT = "x-sgext";
    public static final String KEY_WUA = "wua";

    public static final String KEY_DATA = "data";
    public static final String KEY_APPKEY = "appkey";
    public static final String KEY_ENV = "env";
    public static final String KEY_API = "api";
    public static final String KEY_EXTEND_PARAS = "extendParas";
    public static final String KEY_USE_WUA = "useWua";

    public String data;
    public String appkey;
    // 取值见BxConst.getEnvType()
    public int env;
    public String api;
    public Map<String,String> extendParas;
    public boolean useWua;

    /**
     * Copies each builder field, so later builder changes do not affect this header; the
     * extendParas map itself is shared, not copied.
     */
    public BxSecurityHeader(BxSecurityHeaderBuilder builder) {
        this.data = builder.data;
        this.appkey = builder.appkey;
        this.env = builder.env;
        this.api = builder.api;
        this.extendParas = builder.extendParas;
        this.useWua = builder.useWua;
    }


    @NonNull
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> securityMap = new HashMap<>();
        // Empty strings and a null extendParas are left out, while useWua and env are always
        // present as boxed Boolean and Integer. For api "u", data "bx-hasaki", env 1, no appkey
        // and an empty extendParas, the map holds data, api, extendParas={}, useWua=false and
        // env=1, with no appkey entry.
        if (!TextUtils.isEmpty(data)) {
            securityMap.put(KEY_DATA, data);
        }
        if (!TextUtils.isEmpty(appkey)) {
            securityMap.put(KEY_APPKEY, appkey);
        }
        if (!TextUtils.isEmpty(api)) {
            securityMap.put(KEY_API, api);
        }
        if (extendParas != null) {
            securityMap.put(KEY_EXTEND_PARAS, extendParas);
        }
        securityMap.put(KEY_USE_WUA, useWua);
        securityMap.put(KEY_ENV, env);
        return securityMap;
    }

    /**
     * Fields left unset keep Java defaults: null strings and map, env 0 and useWua false, so an
     * unset env reads as type 0.
     */
    public static class BxSecurityHeaderBuilder {

        public String data;
        public String appkey;
        // 取值见BxConst.getEnvType()
        public int env;
        public String api;
        public Map<String,String> extendParas;
        public boolean useWua;

        public BxSecurityHeaderBuilder setData(String data) {
            this.data = data;
            return this;
        }

        public BxSecurityHeaderBuilder setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public BxSecurityHeaderBuilder setEnv(int env) {
            this.env = env;
            return this;
        }

        public BxSecurityHeaderBuilder setApi(String api) {
            this.api = api;
            return this;
        }

        public BxSecurityHeaderBuilder setExtendParas(Map<String, String> extendParas) {
            this.extendParas = extendParas;
            return this;
        }

        public BxSecurityHeaderBuilder setUseWua(boolean useWua) {
            this.useWua = useWua;
            return this;
        }

        public BxSecurityHeader build() {
            return new BxSecurityHeader(this);
        }

    }
}
