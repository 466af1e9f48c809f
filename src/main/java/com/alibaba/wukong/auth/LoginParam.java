/*
 * Public-field holder for account, password, SMS code and extra login inputs; nothing here
 * validates them.
 */
package com.alibaba.wukong.auth;

import java.util.Map;

public class LoginParam {

    public long userId;
    public String account;

    @Deprecated
    public String legacyPassword;

    public String password;

    public String countryCode;

    public String smsCode;
    public Map<String, String> extras;
    public boolean rememberMe;

}
