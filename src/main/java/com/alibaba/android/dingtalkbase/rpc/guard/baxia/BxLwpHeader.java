/*
 * Holds the security header values sent with an RPC call and turns them into a map keyed by "x5-"
 * header names. The nested builder collects values through chained setters, build() copies them
 * into a new BxLwpHeader, and toMap() emits only non-empty entries. BxManager.getHeaders fills the
 * builder from the security factors, cookies, resend marker and plugin version, and hasWua
 * inspects a map made by toMap.
 */
package com.alibaba.android.dingtalkbase.rpc.guard.baxia;

import android.text.TextUtils;

import java.util.HashMap;

public class BxLwpHeader {

    public static final String HEADER_MINI_WUA = "x5-miniwua";
    public static final String HEADER_UMID_TOKEN = "x5-umidToken";
    public static final String HEADER_SIGN = "x5-sign";
    public static final String HEADER_SGEXT = "x5-sgext";
    public static final String HEADER_WUA = "x5-wua";
    public static final String HEADER_COOKIES = "x5-cookies";
    public static final String HEADER_BX_RESEND = "x5-bx-resend";
    public static final String HEADER_BX_VERSION = "x5-bx-version";

    public String miniWua;
    public String umidToken;
    public String sign;
    public String sgext;
    public String wua;
    public String cookies;
    public String bxResend;
    public String bxVersion;

    /**
     * Copies the builder's fields one by one, so setters called on the builder after build() do
     * not change this header.
     */
    public BxLwpHeader(BxLwpHeaderBuilder builder) {
        this.miniWua = builder.miniWua;
        this.umidToken = builder.umidToken;
        this.cookies = builder.cookies;
        this.sign = builder.sign;
        this.sgext = builder.sgext;
        this.wua = builder.wua;
        this.bxResend = builder.bxResend;
        this.bxVersion = builder.bxVersion;
    }

    public HashMap<String, String> toMap() {
        // The anonymous subclass overrides put so every value added below loses its whitespace and
        // '*' characters, and a multi-line token goes out as one line; null passes through
        // unchanged.
        HashMap<String, String> headerMap = new HashMap<String, String>(10) {
            @Override
            public String put(String key, String value) {
                value = value != null ? value.replaceAll("[\\s*\t\n\r]", "") : value;
                return super.put(key, value);
            }
        };
        // Null or empty fields are left out, so a missing factor produces no header at all rather
        // than an empty one.
        if (!TextUtils.isEmpty(miniWua)) {
            headerMap.put(HEADER_MINI_WUA, miniWua);
        }
        if (!TextUtils.isEmpty(umidToken)) {
            headerMap.put(HEADER_UMID_TOKEN, umidToken);
        }
        if (!TextUtils.isEmpty(sign)) {
            headerMap.put(HEADER_SIGN, sign);
        }
        if (!TextUtils.isEmpty(sgext)) {
            headerMap.put(HEADER_SGEXT, sgext);
        }
        if (!TextUtils.isEmpty(bxVersion)) {
            headerMap.put(HEADER_BX_VERSION, bxVersion);
        }
        if (!TextUtils.isEmpty(wua)) {
            headerMap.put(HEADER_WUA, wua);
        }
        if (!TextUtils.isEmpty(cookies)) {
            headerMap.put(HEADER_COOKIES, cookies);
        }
        if (!TextUtils.isEmpty(bxResend)) {
            headerMap.put(HEADER_BX_RESEND, bxResend);
        }
        return headerMap;
    }

    /**
     * True only for a non-null map whose x5-wua entry exists and is non-empty. For a map built by
     * toMap, this means wua held at least one character other than whitespace or '*'.
     */
    public static boolean hasWua(HashMap<String, String> headerMap) {
        return headerMap != null
                && headerMap.containsKey(HEADER_WUA)
                && !TextUtils.isEmpty(headerMap.get(HEADER_WUA));
    }

    /**
     * Setters store values as given and return this for chaining; unset fields stay null and toMap
     * drops them.
     */
    public static class BxLwpHeaderBuilder {
        public String miniWua;
        public String umidToken;
        public String sign;
        public String sgext;
        public String wua;
        public String cookies;
        public String bxResend;
        public String bxVersion;

        public BxLwpHeaderBuilder() {}

        public BxLwpHeaderBuilder setMiniWua(String miniWua) {
            this.miniWua = miniWua;
            return this;
        }

        public BxLwpHeaderBuilder setUmidToken(String umidToken) {
            this.umidToken = umidToken;
            return this;
        }

        public BxLwpHeaderBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public BxLwpHeaderBuilder setSgext(String sgext) {
            this.sgext = sgext;
            return this;
        }

        public BxLwpHeaderBuilder setWua(String wua) {
            this.wua = wua;
            return this;
        }

        public BxLwpHeaderBuilder setCookies(String cookies) {
            this.cookies = cookies;
            return this;
        }

        public BxLwpHeaderBuilder setBxResend(String bxResend) {
            this.bxResend = bxResend;
            return this;
        }

        public BxLwpHeaderBuilder setBxVersion(String bxVersion) {
            this.bxVersion = bxVersion;
            return this;
        }

        public BxLwpHeader build() {
            return new BxLwpHeader(this);
        }

    }

}
