package com.alibaba.wukong.im.gray;

/**
 * IM 开关键名
 */
public class SwitchConstants {

    /**
     * 数据加载检查开关
     */
    public static final String CHECK_DATA_LOAD_KEY = "imsdk_check_data_load_android";

    /**
     * 按页拉取开关
     */
    public static final String FETCH_ALL_BY_PAGE_KEY = "imsdk_fetch_all_by_page_android";

    /**
     * msgds2 查询修复开关
     */
    public static final String MSGDS2_QUERY_FIX_KEY = "imsdk_msgds2_query_fix_android";

    /**
     * 漏消息补偿开关
     */
    public static final String MISS_MESSAGE_COMPENSATE_KEY = "miss_message_compensate_enable_android";

    /**
     * ai 自动翻译修复开关
     */
    public static final String AI_AUTO_TRANSLATE_FIXED_KEY = "ai_auto_translate_fixed_android";

    /**
     * 发送长文本消息开关
     */
    public static final String SEND_LONG_TEXT_ENABLE_KEY = "send_long_text_enable";

    /**
     * 会话子域开关
     */
    public static final String CONV_SUB_DOMAIN_KEY = "conv_sub_domain_0614_5_android";
}
