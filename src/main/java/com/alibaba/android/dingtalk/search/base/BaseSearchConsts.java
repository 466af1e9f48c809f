/*
 * Shared constants for the search module: single-bit int masks and flag aliases built from them,
 * string keys for intent extras, preferences and cloud settings, URLs derived by concatenation,
 * time spans in milliseconds, and an enum of search sources. Masks are distinct powers of two, so
 * several can be OR-ed into one int and tested with a bitwise AND. Every field except
 * DEFAULT_BATCH_SIZE is static final.
 */
package com.alibaba.android.dingtalk.search.base;

public class BaseSearchConsts {

    /**
     * A static final boolean initialised with a literal is a compile-time constant inlined into
     * callers, so changing it takes effect only after dependent code is recompiled.
     */
    public static final boolean IS_ENABLED = true;

    /**
     * Each BIT_n equals n, produced by shifting 1 left by the bit index; for example BIT_64 is 1
     * << 6 = 64.
     */
    public static final int BIT_1 = 1;
    public static final int BIT_2 = 1 << 1;
    public static final int BIT_4 = 1 << 2;
    public static final int BIT_8 = 1 << 3;
    public static final int BIT_16 = 1 << 4;
    public static final int BIT_32 = 1 << 5;
    public static final int BIT_64 = 1 << 6;
    public static final int BIT_128 = 1 << 7;
    public static final int BIT_256 = 1 << 8;
    /**
     * Same value as BIT_256, since the parentheses change nothing, so the two can be used
     * interchangeably in masks.
     */
    public static final int BIT_256_ALT = (1 << 8);
    public static final int BIT_512 = 1 << 9;
    public static final int BIT_1024 = 1 << 10;
    public static final int BIT_2048 = 1 << 11;
    public static final int BIT_4096 = 1 << 12;
    public static final int BIT_8192 = 1 << 13;
    public static final int BIT_16384 = 1 << 14;
    public static final int BIT_32768 = 1 << 15;
    public static final int BIT_65536 = 1 << 16;
    /**
     * The highest mask here is bit 17, 131072, well inside the 31 value bits of a positive int.
     */
    public static final int BIT_131072 = 1 << 17;

    /**
     * Each FLAG_n aliases BIT_n with the same value. A combination such as FLAG_1 | FLAG_4 = 5 can
     * be tested with (value & FLAG_4) != 0.
     */
    public static final int FLAG_1 = BIT_1;
    public static final int FLAG_2 = BIT_2;
    public static final int FLAG_4 = BIT_4;
    public static final int FLAG_8 = BIT_8;
    /**
     * Key strings are matched exactly, so the code that puts an extra and the code that reads it
     * must use the same constant.
     */
    public static final String INTENT_KEY_NEED_HORIZONTAL_MARGIN = "intent_key_need_horizontal_margin";
    public static final String INTENT_KEY_SHOW_PROFESSIONAL_TIPS = "intent_key_show_professional_tips";
    public static final String INTENT_KEY_SHOW_ALIA_CONTACTS = "intent_key_show_alia_contacts";
    public static final String INTENT_KEY_NEED_TOP_MARGIN = "intent_key_need_top_margin";
    public static final String INTENT_KEY_NEED_HANDLE_WATER_MARK = "intent_key_need_handle_water_mark";
    public static final String INTENT_KEY_SEARCH_NARROW = "intent_key_search_narrow";
    public static final String INTENT_KEY_SEARCH_EXACTLY = "intent_key_search_exactly";
    public static final String INTENT_KEY_SEARCH_TAB_SHOW_FLAG = "intent_key_search_tab_show_flag";
    public static final String INTENT_KEY_SEARCH_QUERY_HINT = "intent_key_search_query_hint";
    public static final String ACTION_SEARCH_QUERY_HINT_CHANGED = "action_search_query_hint_changed";
    public static final String INTENT_KEY_SEARCH_ENTRY = "intent_key_search_entry";
    public static final String INTENT_KEY_FUNCTION_FORWARD_ONLY = "intent_key_function_forward_only";
    public static final String INTENT_KEY_CONTACT_SEARCH_KIND_FLAG = "intent_key_contact_search_kind_flag";
    public static final String INTENT_KEY_CONTACT_FILTER_OBJECT = "intent_key_contact_filter_object";
    @Deprecated
    public static final String INTENT_KEY_CONTACT_CHOOSE_AI = "intent_key_contact_choose_ai";
    public static final String INTENT_KEY_CHOOSE_SCENE = "intent_key_choose_scene";
    public static final String INTENT_KEY_SEARCH_DEBUG_RECEIVER_UID = "intent_key_search_debug_receiver_uid";
    /**
     * Flags defined further down keep the BIT_n values, so each one is a separate bit and none
     * collides with FLAG_1 to FLAG_8.
     */
    public static final int FLAG_16 = BIT_16;
    public static final String INTENT_KEY_MSG_FILTER_IDENTITIES = "intent_key_msg_filter_identities";
    public static final String INTENT_KEY_IS_SEARCH_FILTER_SHOW = "intent_key_is_search_filter_show";
    public static final int FLAG_32 = BIT_32;
    public static final int FLAG_64 = BIT_64;
    public static final int FLAG_128 = BIT_128;
    public static final int FLAG_256 = BIT_256;
    public static final int FLAG_512 = BIT_512;
    public static final int FLAG_1024 = BIT_1024;
    public static final int VALUE_80 = 80;
    public static final String INTENT_KEY_LABEL_IDS = "intent_key_label_ids";
    public static final String INTENT_KEY_STAFF_ID_LIST = "intent_key_staff_id_list";
    public static final String INTENT_KEY_SHOW_FRAGMENT_TITLE = "intent_key_show_fragment_title";
    public static final String INTENT_KEY_SEARCH_SHOW_GLOBAL_HOMEPAGE = "intent_key_search_show_global_homepage";
    /**
     * Renaming any key string here means a lookup no longer matches anything recorded under the
     * previous text.
     */
    public static final String PREF_KEY_SEARCH_FUNCTION_DATA = "pref_key_search_function_data";
    public static final String PREF_KEY_SEARCH_FUNCTION_SERVER_DATA = "pref_key_search_function_server_data";
    public static final String PREF_KEY_SEARCH_RECOMMEND_CREDIBILITY = "pref_key_search_recommend_credibility";
    public static final String PREF_KEY_SEARCH_NEGATIVE_SAMPLE_RATE = "pref_key_search_negative_sample_rate";
    public static final String PREF_KEY_SEARCH_NEGATIVE_SAMPLE_COMMIT_DETAILS = "pref_key_search_negative_sample_commit_details";
    public static final String PREF_KEY_SEARCH_CLICK_HISTORY_LIMIT = "pref_key_search_click_history_limit";
    public static final String PREF_KEY_SEARCH_STAT_DEBUG = "pref_key_search_stat_debug";
    /**
     * The key text contains search twice. A key retyped from the constant name would not match, so
     * lookups must go through this constant.
     */
    public static final String PREF_KEY_SEARCH_RENDER_DELAY_TIME = "pref_key_search_search_render_delay_time";
    public static final String PREF_KEY_SEARCH_QUERY_LENGTH = "pref_key_search_query_length";
    public static final String SEARCH_QUERY_LEN = "search_query_len";
    public static final String PREF_KEY_SEARCH_LOCAL_GROUP_BATCH_SIZE = "pref_key_search_local_group_batch_size";
    public static final String PREF_KEY_LOCAL_GROUP_SEARCH_TIME_SPAN = "pref_key_local_group_search_time_span";
    public static final String SEARCH_GROUP_NATIVE_PATCH_DATE = "search_group_native_patch_date";
    public static final String PREF_KEY_SEARCH_MSG_GLOBAL_SORT_AWAIT_TIME = "pref_key_search_msg_global_sort_await_time";
    public static final String SEARCH_ENGINE_USE_FTS_V2 = "search_engine_use_fts_v2";
    public static final String CLOUD_SETTING_KEY_SQLITE3_LOG_LEVEL = "cloud_setting_key_sqlite3_log_level";
    public static final String PREF_KEY_SEARCH_ENGINE_CLOUDSETTING_USE_FTS_V2 = "pref_key_search_engine_cloudsetting_use_fts_v2";
    public static final String SEARCH_QR_URL = "https://qr.vendor.example/search/";
    /**
     * Concatenating compile-time constants yields another constant: SEARCH_QR_URL followed by the
     * page file name.
     */
    public static final String SEARCH_RICH_TEXT_URL = (SEARCH_QR_URL + "search_rich_text_msg.html");
    public static final String PREF_KEY_MSG_SEARCH_FROM_CLOUD_SERVER = "pref_key_msg_search_from_cloud_server";
    public static final String SEARCH_JOURNAL_TYPE = "search_journal";
    public static final String SEARCH_CSPACE_TYPE = "search_cspace";
    /**
     * Appends a type query parameter to the rich-text page; for example SEARCH_JOURNAL_URL ends in
     * search_rich_text_msg.html?type=search_journal, and SEARCH_CSPACE_URL ends in
     * ?type=search_cspace.
     */
    public static final String SEARCH_JOURNAL_URL = (SEARCH_RICH_TEXT_URL + "?type=" + SEARCH_JOURNAL_TYPE);
    public static final String SEARCH_CSPACE_URL = (SEARCH_RICH_TEXT_URL + "?type=" + SEARCH_CSPACE_TYPE);
    public static final String SEARCH_RECOMMEND_CREDIBILITY = "search_recommend_credibility";
    public static final String SEARCH_FUZZY_TYPE = "fuzzy";
    public static final String SEARCH_RECAL_TYPE = "recal";
    public static final String TAB_KEY = "tab";
    public static final String BEHAVIOR_TYPE = "BEHAVIOR";
    public static final String BEHAVIOR_FRIEND_TYPE = "BEHAVIOR_FRIEND";
    public static final String RELATION_TYPE = "RELATION";
    public static final String TYPE_KEY = "type";
    public static final String FROM_TIME_KEY = "from_time";
    public static final String END_TIME_KEY = "end_time";
    public static final String START_TIME_KEY = "start_time";
    public static final String CHOOSE_AI_TYPE = "chooseAI";
    public static final String MEETING_TYPE = "meeting";
    public static final String CALENDAR_TYPE = "calendar";
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final String DT_SEARCH_TAG = "dt_search";
    public static final String CIDS_KEY = "cids";
    public static final String AT_UIDS_KEY = "at_uids";
    public static final String UIDS_KEY = "uids";
    public static final String SEARCH_LOCAL_GROUP_BATCH_SIZE = "search_local_group_batch_size";
    /**
     * The 3L literal makes the whole product a long: 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms.
     */
    public static final long THREE_DAYS_MILLIS = 3L * 24 * 60 * 60 * 1000;
    /**
     * 90 days is 7,776,000,000 ms, which exceeds Integer.MAX_VALUE (2,147,483,647). Without the
     * leading 90L the int arithmetic would overflow.
     */
    public static final long NINETY_DAYS_MILLIS = 90L * 24 * 60 * 60 * 1000;
    public static final String DT_SEARCH_ASSURE_PREFIX_CACHE_COUNT = "dt_search_assure_prefix_cache_count";
    public static final String DT_SEARCH_ASSURE_QUALIFIED_TIME = "dt_search_assure_qualified_time";
    public static final String DT_SEARCH_ASSURE_QUALIFIED_CONFIRM_TIME = "dt_search_assure_qualified_confirm_time";
    /**
     * Unlike its sibling keys this one contains uppercase MAX. String keys compare
     * case-sensitively, so the exact text matters.
     */
    public static final String DT_SEARCH_ASSURE_ELIMINATE_MAX_TIME = "dt_search_assure_eliminate_MAX_time";
    public static final String DT_SEARCH_ASSURE_ELIMINATE_MIN_TIME = "dt_search_assure_eliminate_min_time";
    public static final String DT_SEARCH_ASSURE_COUNT_RESET_TIME = "dt_search_assure_count_reset_time";
    public static final String SHOULD_SHOW_CATEGORY_SEARCH = "should_show_category_search";
    public static final String SEARCH_RENDER_DELAY_TIME_ANDROID = "search_render_delay_time_android";
    public static final String SEARCH_FEEDBACK_URL = "https://h5.vendor.example/search-feedback/index.html";
    /**
     * This is the only non-final field. It is read at run time rather than inlined like the final
     * ints, so a reassignment is seen by every later reader; it starts at 3.
     */
    public static int DEFAULT_BATCH_SIZE = 3;
    public static final int DEFAULT_LIMIT = 5;
    /**
     * 60 * 60 is computed as an int, then multiplied by 1000L, giving the long 3,600,000. Likewise
     * one minute is 60,000 and five minutes 300,000.
     */
    public static final long ONE_HOUR_MILLIS = 60 * 60 * 1000L;
    public static final long ONE_MINUTE_MILLIS = 60 * 1000L;
    public static final long FIVE_MINUTES_MILLIS = 5 * 60 * 1000L;
    public static final String ACTION_MSG_RESULT_UPDATE = "action_msg_result_update";
    /**
     * Each source carries a fixed int code from 0 to 3, read through getValue. There is no reverse
     * lookup from the int back to a constant.
     */
    public enum CommonSearchSource {
        FROM_SEARCH(0),
        FROM_CHAT(1),
        FROM_DING(2),
        FROM_TELE(3);

        /**
         * Private and assigned only in the constructor, so each constant's code never changes.
         */
        private int mValue;

        CommonSearchSource(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

}
