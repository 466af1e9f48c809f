/*
 * Holds string keys that name the location, date-time and login service adapters; each is a fixed
 * constant string.
 */
package com.taobao.taopai.business.bean;

public class DDConstant {
    /**
     * 地理位置服务适配器
     */
    public static final String LOCATION_ADAPTER = "dd_location_adapter";
    /**
     * 时间服务适配器
     */
    public static final String DATETIME_ADAPTER = "dd_datetime_adapter";
    public static final String LOGIN_ADAPTER = "dd_login_adapter";
}
