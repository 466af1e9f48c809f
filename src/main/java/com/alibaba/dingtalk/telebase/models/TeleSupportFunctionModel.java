/*
 * Pairs a feature name with a status, where STATUS_ENABLED is 1 and STATUS_DISABLED is 0.
 */
package com.alibaba.dingtalk.telebase.models;

public class TeleSupportFunctionModel {
    public static final int STATUS_DISABLED = 0;

    public static final int STATUS_ENABLED = 1;

    /**
     * 功能名字
     */
    public String name;
    /**
     * 功能开关值
     */
    public int status;
}
