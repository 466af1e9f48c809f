/*
 * Public-field holder for legacy login inputs, with no validation or defaults.
 */
package com.alibaba.wukong.auth;

public class ALoginParam {

    public long userId;

    public String authCode;

    public String ticket;

    public long expireTime;

    public String deviceToken;

}
