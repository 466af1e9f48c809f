/*
 * Public-field holder for client credentials and authorization inputs; expireTime is a boxed Long
 * that may be null.
 */
package com.alibaba.wukong.auth;

public class AuthParam {

    public String clientId;
    public String clientSecret;
    @Deprecated
    public String legacyToken;
    public String redirectUri;
    public Long expireTime;
    public String scope;
    public String state;

}
