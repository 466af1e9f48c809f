/*
 * Public-field holder for token, refresh token, device, signature and refresh-flag inputs; nothing
 * here checks them.
 */
package com.alibaba.wukong.auth;

import java.util.Map;

public class TokenParam {

    public long userId;

    public String token;

    public String refreshToken;

    public String deviceId;

    public long timestamp;

    public String signature;

    public Map<String, String> extras;

    public boolean forceRefresh;

}
