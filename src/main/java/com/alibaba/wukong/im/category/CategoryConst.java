/*
 * Holds the numeric ids for session categories and the two category types that the category
 * filters compare against.
 */
package com.alibaba.wukong.im.category;

/**
 * SystemCategoryByCovFilter lists ids 0 to 8 and 18, and SystemCategoryByMsgFilter lists ids 10 to
 * 14. The other ids have no entry in either list.
 */
public class CategoryConst {

    public static final String CATEGORY_SERVICE_CODE = "130032";

    /**
     * 系统消息会话票据类型,标示系统票据
     */
    public static final int CATEGORY_TYPE_1 = 1;

    /**
     * 用户自定义会话票据类型,标示自定义票据
     */
    public static final int CATEGORY_TYPE_2 = 2;

    /**
     * 消息页所有会话票据ID
     */
    public static final long CATEGORY_ALL = 0;


    /**
     * 指定票据下置顶的会话
     */
    public static final long CATEGORY_TOP = 1;

    /**
     * The membership rules for ids 2 to 8 are in SystemCategoryByCovFilter.matches. For example,
     * id 8 is the union of ids 4 and 5.
     */
    public static final long CATEGORY_ID_2 = 2;

    public static final long CATEGORY_ID_3 = 3;

    public static final long CATEGORY_ID_4 = 4;

    public static final long CATEGORY_ID_5 = 5;

    public static final long CATEGORY_ID_6 = 6;

    public static final long CATEGORY_ID_7 = 7;

    public static final long CATEGORY_ID_8 = 8;

    /**
     * Id 9 is in neither system filter's supported list.
     */
    public static final long CATEGORY_ID_9 = 9;

    /**
     * 指定票据下未读消息数大于0的会话
     */
    public static final long CATEGORY_ID_10 = 10;

    /**
     * 指定票据下@消息数大于0的会话
     */
    public static final long CATEGORY_AT = 11;

    /**
     * 指定票据下未读特殊消息数大于0的会话
     */
    public static final long CATEGORY_SPECIAL_TYPE = 12;

    /**
     * 指定票据下红包消息数大于0的会话
     */
    public static final long CATEGORY_RED_PACKET = 13;

    /**
     * 指定票据下稍后处理消息大于0的会话
     */
    public static final long CATEGORY_PROCESS_LATER = 14;

    /**
     * Ids 15 to 17 are also absent from both system filters' lists.
     */
    public static final long CATEGORY_ID_15 = 15;

    public static final long CATEGORY_ID_16 = 16;

    public static final long CATEGORY_ID_17 = 17;

    /**
     * 灰度标识分栏票据
     */
    public static final long CATEGORY_GRAY = 18;

    /**
     * Each alias repeats an existing value. Here 6_ALIAS equals CATEGORY_ID_6, and 14_ALIAS equals
     * CATEGORY_PROCESS_LATER. A map or switch keyed on both an alias and its original would
     * collide.
     */
    public static final long CATEGORY_ID_6_ALIAS = 6;

    public static final long CATEGORY_ID_14_ALIAS = 14;

    public static final long CATEGORY_ID_15_ALIAS = 15;

    public static final long CATEGORY_ID_17_ALIAS = 17;

    /**
     * Same value as CATEGORY_GRAY, so it selects the gray branch in SystemCategoryByCovFilter.
     */
    public static final long CATEGORY_ID_18_ALIAS = 18;

    /**
     * Ids from 1000 up appear in neither system filter's supported list.
     */
    public static final long CATEGORY_ID_1000 = 1000;

    public static final long CATEGORY_ID_1001 = 1001;

    /**
     * Same value as CATEGORY_ID_1001.
     */
    public static final long CATEGORY_ID_1001_ALIAS = 1001;

    public static final long CATEGORY_ID_1002 = 1002;

    public static final long CATEGORY_ID_1003 = 1003;

    public static final long CATEGORY_ID_1004 = 1004;

    public static final long CATEGORY_ID_1005 = 1005;

    public static final long CATEGORY_ID_1006 = 1006;

    public static final long CATEGORY_ID_1007 = 1007;

    public static final long CATEGORY_ID_1008 = 1008;

    public static final long CATEGORY_ID_1009 = 1009;

    public static final long CATEGORY_ID_1100 = 1100;

}
