/*
 * String keys and values shared by IM health statistics: intent extra names for navigation and
 * local push, page names for single, group and boss chats each with a matching send variant,
 * chat_trans click events, the type and source keys, and values such as msg, cspace, cmail, share,
 * other and several creation and list sources.
 */
package com.alibaba.android.dingtalkim.base.health;

public class IMHealthStatistics {
    /**
     * These are plain strings, so the code that writes an extra and the code that reads it must
     * both use the same constant to match exactly.
     */
    public static final String IM_NAVIGATOR_FROM = "im_navigator_from";
    public static final String INTENT_KEY_FROM_LOCAL_PUSH = "intent_key_from_local_push";

    /**
     * Each page constant has a send counterpart whose value adds _send to the end, so
     * chat_msg_group_page becomes chat_msg_group_page_send.
     */
    public static final String CHAT_MSG_SINGLE_PAGE = "chat_msg_single_page";
    public static final String CHAT_MSG_SINGLE_PAGE_SEND = "chat_msg_single_page_send";
    public static final String CHAT_MSG_GROUP_PAGE = "chat_msg_group_page";
    public static final String CHAT_MSG_GROUP_PAGE_SEND = "chat_msg_group_page_send";
    public static final String CHAT_MSG_BOSS_PAGE = "chat_msg_boss_page";
    public static final String CHAT_MSG_BOSS_PAGE_SEND = "chat_msg_boss_page_send";

    public static final String CHAT_TRANS_CLICK = "chat_trans_click";
    public static final String CHAT_TRANS_SEND_CLICK = "chat_trans_send_click";
    public static final String MSG = "msg";
    public static final String CSPACE = "cspace";
    public static final String CMAIL = "cmail";
    public static final String SHARE = "share";

    public static final String TYPE_KEY = "type";

    public static final String OTHER = "other";
    public static final String SOURCE_KEY = "source";
    public static final String MAIL_TRANS = "mail_trans";

    public static final String MAIPAGE_CREATE = "maipage_create";
    public static final String SINGLE_ADD_MEMBER = "single_add_member";
    public static final String MAIPAGE_MSG_LIST = "maipage_msg_list";
    public static final String SEARCH_RESULT = "search_result";
    public static final String PROFILE = "profile";
    public static final String CONTACT_GROUP = "contact_group";

    public static final String PLUS_BOSS = "plus_boss";
    public static final String SINGLE_SET_BOSS = "single_set_boss";
    public static final String CONTACT_GROUP_CREATE = "contact_group_create";
    public static final String BOSS_CREATE = "boss_create";
    public static final String BOSS_LIST = "boss_list";
    public static final String SINGLE_RECEIVE_BOSS_MSG = "single_receive_boss_msg";
}
