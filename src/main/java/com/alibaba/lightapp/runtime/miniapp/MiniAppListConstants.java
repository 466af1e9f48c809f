/*
 * Holds an extra key naming the list type, its two type values, a key for the guide flag, and a
 * fixed page size of 20.
 */
package com.alibaba.lightapp.runtime.miniapp;

/**
 * 小程序列表相关的常量
 */

public class MiniAppListConstants {
    public static final String LIST_TYPE_KEY = "mini_app_list_type";
    public static final String APPLICATIONS_IN_CHAT_TYPE = "applications_in_chat";
    public static final String MY_APPLICATIONS_TYPE = "my_applications";

    public static final String SHOW_GUIDE_KEY = "mini_app_list_show_guide";

    public static final int PAGE_SIZE = 20;
}
