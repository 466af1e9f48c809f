package com.taobao.taopai.business.bean;

/**
 * <pre>
 *  登录信息
 * </pre>
 */
public class LoginInfo {
    /**
     * Single public field, unchecked and possibly null.
     */
    public String token;
}
