/*
 * Holds the string keys and fixed addresses the live feature shares between components: intent
 * extra keys for play, thumbnail, conversation and sharing options, plain parameter names for live
 * links, scheme and page addresses with pre-environment twins, and four integer mode values. Every
 * member is a public static final compile-time constant, so its value is inlined into code that
 * reads it and other classes must be rebuilt when it changes. Changing a key string also changes
 * what any sender and receiver of a Bundle or Intent must agree on.
 */
package com.alibaba.android.dingtalk.livebase;

public class LiveBaseConstants {
    /**
     * These float-play keys use camelCase names, unlike the intent_key_ prefix used by most extras
     * below, so the exact string matters when reading a Bundle.
     */
    public static final String FLOAT_PLAY_BACK_URL = "floatPlayBackUrl";
    public static final String FLOAT_PLAY_UI_TYPE = "floatPlayUiType";
    public static final String ENABLE_FLOAT_PLAY = "enableFloatPlay";
    public static final String KEY_LIVE_PLAY_OBJECT = "intent_key_live_play_object";
    public static final String KEY_LIVE_SCENE_TYPE = "intent_key_live_scene_type";
    public static final String KEY_LIVE_RECORD_CHECK = "intent_key_live_record_check";
    public static final String KEY_LIVE_AUTO_PLAY_IN_WIFI = "intent_key_live_auto_play_in_wifi";
    public static final String KEY_LIVE_AUTO_FULL_PLAYER = "intent_key_live_auto_full_player";
    public static final String KEY_LIVE_UNSTARTED_OBJ = "intent_key_live_unstarted_obj";
    public static final String KEY_COMMERCE_LIMIT_MSG = "intent_key_commerce_limit_msg";
    public static final String KEY_COMMERCE_JUMP_URL = "intent_key_commerce_jump_url";

    public static final String KEY_THUMB = "intent_key_thumb";
    public static final String KEY_THUMB_URL = "intent_key_thumb_url";
    public static final String KEY_THUMB_REQUEST_PARAMS = "intent_key_thumb_request_params";
    public static final String KEY_PLAY_MENU_CALLBACK = "intent_key_play_menu_callback";
    public static final String KEY_SHOW_WATER_MARK = "intent_key_show_water_mark";
    public static final String KEY_AUTO_FINISH = "intent_key_auto_finish";
    public static final String KEY_NO_TRANSITION = "intent_key_no_transition";
    public static final String KEY_MUTE = "intent_key_mute";

    public static final String KEY_ORG_ID = "intent_key_org_id";
    public static final String KEY_CONVERSATION_ID = "intent_key_conversation_id";
    public static final String KEY_MESSAGE_ID = "intent_key_message_id";
    public static final String KEY_HIDE_TOOLBAR = "intent_key_hide_toolbar";
    public static final String KEY_AUTO_PLAY = "intent_key_auto_play";
    public static final String KEY_LOOP_PLAY_BACK = "intent_key_loop_play_back";
    public static final String KEY_FROM_BIZ_TYPE = "intent_key_from_biz_type";
    public static final String KEY_START_SEEK_TO_PROGRESS = "intent_key_start_seek_to_progress";

    public static final String KEY_SELECTED_GROUPS = "intent_key_selected_groups";
    public static final String KEY_DISABLED_GROUPS = "intent_key_disabled_groups";
    public static final String KEY_LIMIT_COUNT = "intent_key_limit_count";
    public static final String KEY_SYS_MAX_SHARE_CID_COUNT = "intent_key_sys_max_share_cid_count";
    public static final String KEY_HIDE_BACK_CHAT_MENU = "intent_key_hide_back_chat_menu";
    public static final String KEY_TITLE = "intent_key_title";

    /**
     * Starts with the dingtalk scheme rather than https, matching DINGTALK_SCHEME below.
     */
    public static final String LIVE_PAGE_URL = "dingtalk://live.app.example/live.html";
    public static final String GRAY_ANCHOR = "gray_anchor";
    /**
     * Each page address here has a PRE_ twin that differs only in its host, so a path change must
     * be made to both.
     */
    public static final String LIVE_ROOM_PAGE_URL = "https://n.app.example/app/live-room/index.html";
    public static final String PRE_LIVE_ROOM_PAGE_URL = "https://pre-n.app.example/app/live-room/index.html";
  public static final String LOCAL_ORIGINAL_FILE_PATH = "local_original_file_path";
    public static final String CLIP_PAGE_URL = "https://n.app.example/app/clip/index.html";
    public static final String PRE_CLIP_PAGE_URL = "https://pre-n.app.example/app/clip/index.html";
    /**
     * Both prefixes end in a slash, so anything appended needs no separator.
     */
    public static final String LIVE_SHORT_URL_PREFIX = "https://live.app.example/r/";
    public static final String PRE_LIVE_SHORT_URL_PREFIX = "https://pre-live.app.example/r/";
    /**
     * EXTRA_ keys use an intent_extra_ prefix rather than intent_key_, so they form a separate
     * naming set.
     */
    public static final String EXTRA_LIVE_KEY = "intent_extra_live_key";
    public static final String EXTRA_LIVE_UUID = "intent_extra_live_uuid";
    public static final String EXTRA_RED_POINT_COUNT = "intent_extra_red_point_count";

    public static final String DINGTALK_SCHEME = "dingtalk://";
    public static final String LIVE_BIZ_TAG = "dt_live";
    public static final String ACTION_DYNAMIC_MSG_CHANGED = "intent_action_dynamic_msg_changed";
    /**
     * Short names such as liveId and roomId sit beside two intent_key_ entries and one snake_case
     * name, so check the exact string before reusing one as a query or Bundle key.
     */
    public static final String LIVE_ID = "liveId";
    public static final String LIVE_UUID = "liveUuid";
    public static final String FROM = "from";
    public static final String CID = "cid";
    public static final String ROOM_ID = "roomId";
    public static final String KEY_LIVE_INFO_OBJECT = "intent_key_live_info_object";
    public static final String TYPE = "type";
    public static final String JUMP_URL = "jumpUrl";
    public static final String CLIP_ID = "clipId";
    public static final String UI_TEMPLATE = "ui_template";
    public static final String URI = "uri";
    public static final String KEY_PLAY_URL = "intent_key_play_url";

    /**
     * Consecutive int values from 0 for MODE_NONE up to 3 for MODE_THIR.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIR = 3;

  /**
   * Holds no state; instances carry nothing, since every member is static.
   */
  public LiveBaseConstants() {
      super();
    }

}
