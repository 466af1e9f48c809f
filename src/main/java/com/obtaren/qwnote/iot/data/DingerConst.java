/*
 * Holds shared constants for the device module: event names, device state and command strings,
 * setting and gray-switch keys, page addresses, status codes and error codes. Except for one field
 * picked from a gray switch at class initialisation, every value is a compile-time constant, so
 * classes that use one embed it when compiled and must be rebuilt if it changes. Strings are
 * matched by exact value and ints by number. Several int groups reuse the same small numbers with
 * different meanings, so a value must be read with the group it came from.
 */
package com.obtaren.qwnote.iot.data;

import com.obtaren.qwnote.iot.util.DingerInnerGrayUtils;

public class DingerConst {
    private static final String HOST = "dinger.dingtalk.com";
    private static final String SCHEME = "https://";
    private static final String ACTIVITY_SCHEME = "https://dinger.dingtalk.com";
    /**
     * Written out in full rather than built from ACTIVITY_SCHEME, so editing that prefix leaves
     * this address unchanged.
     */
    public static final String ACTIVITY_SCHEME_AUDIO_CLIP = "https://dinger.dingtalk.com/audio_clip.html";

    /**
     * Event names are matched by string value, which does not always follow the constant name:
     * EVENT_STATUS_CHANGE is device_status_change while EVENT_DEVICE_STATUS is the shorter
     * device_status, and every value here must stay distinct to tell events apart.
     */
    public final static String EVENT_DEVICE_LIST_CHANGE = "device_list_update";
    public final static String EVENT_FILE_LIST_CHANGE = "file_list_update";
    /**
     * The value spells process where the constant name says progress; listeners match the value.
     */
    public final static String EVENT_FILE_UPLOAD_PROGRESS = "file_upload_process";
    public final static String EVENT_NOTE_UPDATE = "note_update";
    public final static String EVENT_INFO_UPDATE = "info_update";
    public final static String EVENT_STATUS_CHANGE = "device_status_change";
    public final static String EVENT_DEVICE_STATUS = "device_status";
    public final static String EVENT_MINUTES_INFO_CHANGE = "minutes_info_update";
    public final static String EVENT_MINUTES_UPDATE = "minutes_update";
    public final static String EVENT_CONVERT_INFO_UPDATE = "convert_info_update";
    public final static String EVENT_MERGE_INFO_UPDATE = "merge_info_update";
    public final static String EVENT_BLE_STATUS = "ble_status";
    /**
     * The two OTA result events carry different names, so a listener for one does not receive the
     * other.
     */
    public final static String EVENT_OTA_CHANGE = "ota_result";
    public final static String EVENT_OTA_RESULT_V2 = "ota_result_v2";
    public final static String EVENT_ASR_CHANGE = "asr_result";
    public final static String EVENT_DOA_CHANGE = "doa_result";
    public final static String EVENT_A2DP_STATE_CHANGE = "a2dp_state_change";
    public final static String EVENT_AUDIO_MEMO_LIST = "audio_memo_list_update";
    public final static String EVENT_BLE_CONNECT_REASON = "ble_connect_reason";
    public final static String EVENT_BLE_DISCONNECT_REASON = "ble_disconnect_reason";
    /**
     * The value is ble_and_device_status_change, distinct from both EVENT_BLE_STATUS and
     * EVENT_STATUS_CHANGE.
     */
    public final static String EVENT_BLE_STATUS_CHANGE = "ble_and_device_status_change";
    public final static String EVENT_VENDOR_NOTIFY = "vendor_notify";
    public final static String EVENT_AUDIO_EVENT = "audio_event";

    /**
     * Two adjacent ids in one int space; a new type added beside them must not repeat either
     * value.
     */
    public static final int SYNC_DEVICE_CONNECTION_TYPE = 960000;
    public static final int SYNC_DEVICE_UNBIND_TYPE = 960001;

    /**
     * Zero is NONE, so an int field that was never assigned reads as no status rather than as
     * disconnected.
     */
    public static final int DEVICE_STATUS_NONE = 0;
    public static final int DEVICE_STATUS_DISCONNECTED = 1;
    /**
     * This scale differs from DEVICE_CONNECTION_STATUS: 2 means connected here but offline there.
     */
    public static final int DEVICE_STATUS_CONNECTED = 2;

    /**
     * DEVICE_STREAMING has the same text as A2DP_STATE_STREAMING, so a bare string comparison
     * cannot tell which kind of state it came from.
     */
    public static final String DEVICE_RECORDING = "recording";
    public static final String DEVICE_PAUSED = "paused";
    public static final String DEVICE_STREAMING = "streaming";
    /**
     * rec_streaming is its own token, so a check for DEVICE_RECORDING or DEVICE_STREAMING alone
     * does not match it.
     */
    public static final String DEVICE_REC_STREAMING = "rec_streaming";
    public static final String DEVICE_IDLE = "idle";

    /**
     * Commands come in pairs, start and stop, pause and resume, hold and unhold, each a lowercase
     * token compared by exact value.
     */
    public static final String START_RECORD = "start";
    public static final String STOP_RECORD = "stop";
    public static final String PAUSE_RECORD = "pause";
    public static final String RESUME_RECORD = "resume";
    public static final String HOLD_RECORD = "hold";
    public static final String UNHOLD_RECORD = "unhold";

    /**
     * Several setting keys share a prefix: auto_generate_minutes, auto_generate_minutes_duration
     * and auto_generate_minutes_duration_limit are three different keys, so they must be matched
     * whole and never with startsWith.
     */
    public static final String DEVICE_SETTING_AUTO_REALTIME_ASR = "auto_realtime_asr";
    /**
     * The constant says trigger but the key is auto_generate_minutes_duration.
     */
    public static final String DEVICE_SETTING_TRIGGER_MINUTES = "auto_generate_minutes_duration";
    public static final String DEVICE_SETTING_SPEAKER_DIARIZATION = "default_speaker_diarization";
    public static final String DEVICE_SETTING_MINUTES_TEMPLATE = "default_minutes_template";
    public static final String DEVICE_SETTING_SOURCE_LANGUAGE = "default_source_language";
    public static final String DEVICE_SETTING_GENERATE_MINUTES_LIMIT = "auto_generate_minutes_duration_limit";
    public static final String DEVICE_SETTING_LLM = "default_llm";
    // 录音时记录位置设置
    public static final String DEVICE_SETTING_OBTAIN_GEO_LOCATION = "enable_record_location";

    /**
     * 录音文件同步公用通道
     */
    public static final String DINGER_STREAM_ID = "dtiot.dinger";

    /**
     * 当前有一些定制设备标密没有走dtiot，这些设备走这个通道
     */
    public static final String DINGER_DEVICE_STREAM_ID = "lippi.device";

    /**
     * The connect reason and the three disconnect reasons are separate lowercase tokens.
     */
    public static final String CONNECT_REASON_UPGRADE_SUCCESSFUL = "upgrade_successful";
    public static final String DISCONNECT_REASON_INSTALLATION = "installation";
    public static final String DISCONNECT_REASON_BONDED = "bonded";
    public static final String DISCONNECT_REASON_LOCATION_CLOSED = "location_closed";

    /**
     * Format template with one %s for a page address. That address lands inside a query parameter,
     * so one that carries its own & or ? has to be URL-encoded before formatting or it splits the
     * outer query.
     */
    public static final String HALF_H5_FMT_URL =
        "https://applink.dingtalk.com/page/link?url=%s&target=panel";

    public static final String DINGER_H5_URL_AI_AGENT =
        "https://n.dingtalk.com/dingding/a1-agent/agent-mobile/index.html?dd_full_screen=true&dd_nav_translucent=true&dd_darkmode=true&dd_progress=false&dt_editor=true";

    /**
     * Chosen once when DingerConst is initialised, because the gray switch is read only then; a
     * later switch change in the same process leaves this value as it was. Since the initializer
     * is not a constant expression, callers read the field at run time instead of embedding it.
     * Both variants carry one %s for the device id and differ only in the dark-mode parameter.
     */
    public static final String DINGER_H5_URL_START_RECORD = DingerInnerGrayUtils.enableA1OptDarkMode() ?
        "https://n.dingtalk.com/dingding/smart-hardware-ai-assistant/mobile-recording/index.html?dd_nav_translucent=true&dd_darkmode=true#/live-recording?deviceId=%s&autoStartRecording=true" :
        "https://n.dingtalk.com/dingding/smart-hardware-ai-assistant/mobile-recording/index.html?dd_nav_translucent=true#/live-recording?deviceId=%s&autoStartRecording=true";

    /**
     * Gray-switch keys are camelCase, unlike the snake_case device setting keys, and each value is
     * its own lookup key.
     */
    public static final String GRAY_CONFIG_KEY_CAN_RENAME = "canRename";
    public static final String GRAY_CONFIG_KEY_REALTIME_TRANSCRIPTION = "realtimeTranscription";
    public static final String GRAY_CONFIG_KEY_AUDIO_SOURCE_DEFAULT = "audioSourceDefault";
    public static final String GRAY_CONFIG_KEY_AUTO_MINUTE = "autoMinutes";
    public static final String GRAY_CONFIG_KEY_BATCH_MINUTES_GENERATE = "batchMinutesGenerate";
    public static final String GRAY_CONFIG_KEY_AUTO_CHECK = "autoCheck";
    public static final String GRAY_CONFIG_KEY_AUTO_MINUTES_LIMIT = "autoMinutesLimit";
    public static final String GRAY_CONFIG_KEY_RENAME_SPEAKER = "renameSpeaker";
    public static final String GRAY_CONFIG_KEY_IS_ENCRYPT = "isEncrypt";

    public static final String GRAY_CONFIG_KEY_FULL_BAND_SPEECH = "fullbandSpeech";

    public final static String GRAY_CONFIG_KEY_AUDIO_CLIP = "audioClip";

    /**
     * deleteAudioFiles, deviceFileDelete and cloudFileDelete are three separate keys with distinct
     * values.
     */
    public final static String GRAY_CONFIG_KEY_DELETE_AUDIO_FILE = "deleteAudioFiles";
    public final static String GRAY_CONFIG_KEY_MULTI_DEVICE_SWITCH = "multiDeviceSwitch";
    public final static String GRAY_CONFIG_KEY_DEVICE_FILE_DELETE = "deviceFileDelete";

    public final static String GRAY_CONFIG_KEY_CLOUD_FILE_DELETE = "cloudFileDelete";

    public final static String GRAY_CONFIG_KEY_ASSISTANT_BUTTON_INFO = "assistantButtonInfo";

    /**
     * 无痕模式
     */
    public final static String GRAY_CONFIG_KEY_INCOGNITO_MODE = "incognitoMode";
    /**
     * A separate key from incognitoMode, not a suffix read along with it.
     */
    public final static String GRAY_CONFIG_KEY_INCOGNITO_MODE_VERSION = "incognitoModeVersion";

    /**
     * 定位相关功能相关
     */
    public final static String GRAY_CONFIG_KEY_GEO_LOCATION = "geoLocation";
    public final static String GRAY_CONFIG_KEY_GEO_LOCATION_SETTING = "geoLocationSetting";
    public final static String GRAY_CONFIG_KEY_HISTORY_FILE_ADD_ACCOUNT_PARAM = "historyFileAddAccountParam";

    /**
     * 设备权限设置
     */
    public final static String GRAY_CONFIG_KEY_PERMISSION_SWITCH = "permissionSwitch";

    /**
     * 语音键定制开关
     */
    public final static String GRAY_CONFIG_KEY_VOICE_KEY_CUSTOMIZATION = "voiceKeyCustomization";
    public final static String GRAY_CONFIG_KEY_VOICE_KEY_CUSTOMIZATION_VERSION = "voiceKeyCustomizationVersion";
    public final static String GRAY_CONFIG_KEY_VOICE_KEY_ADD_ME = "voiceKeyAddMe";
    public final static String GRAY_CONFIG_KEY_VOICE_KEY_ADD_WUKONG = "voiceKeyAddWukong";
    /**
     * wifiTransfer and otaWifiTransfer are different keys despite sharing a word.
     */
    public final static String GRAY_CONFIG_KEY_WIFI_TRANSFER = "wifiTransfer";
    public final static String GRAY_CONFIG_KEY_OTA_UI_V2 = "otaUIV2";
    public final static String GRAY_CONFIG_KEY_BACK_END_OTA = "backEndOta";
    public final static String GRAY_CONFIG_KEY_OTA_WIFI = "otaWifiTransfer";

    public final static String GRAY_CONFIG_KEY_SYNC_STATE_MANAGER = "syncStateManager";
    public final static String GRAY_CONFIG_KEY_NOTE_MARK = "noteMark";
    public final static String GRAY_CONFIG_KEY_FILES_MERGE = "fileMerge";
    /**
     * The export switch key is convertAudioFormat, not a form of its constant name.
     */
    public final static String GRAY_CONFIG_KEY_FILES_EXPORT = "convertAudioFormat";
    public final static String GRAY_CONFIG_KEY_RECORD_VOICEPRINT = "recordVoiceprint";
    public final static String GRAY_CONFIG_KEY_DEVICE_FILE_SYNC = "deviceFileSync";
    public final static String GRAY_CONFIG_KEY_DOLBY_DEMO = "dolbyDemo";
    public final static String GRAY_CONFIG_KEY_FIX_BLE_DISCONNECT_PARAMS_LOST = "fixBleDisconnectParamsLost";
    public final static String GRAY_CONFIG_KEY_ENABLE_AUDIO_RATE = "enableAudioRate";

    /**
     * ota 传输升级包的方式
     */
    public final static String OTA_TYPE_WIFI = "wifi";
    /**
     * Transfer types are compared by exact lowercase value.
     */
    public final static String OTA_TYPE_BLE = "ble";
    /**
     * 压缩或合并中 文件状态
     */
    public final static int CONVERT_OR_MERGE_UPDATE_ERROR = 0;
    /**
     * ERROR is 0, so an int that was never assigned reads as error rather than as processing.
     */
    public final static int CONVERT_OR_MERGE_UPDATE_PROCESSING = 1;
    public final static int CONVERT_OR_MERGE_UPDATE_DONE = 2;
    /**
     * UNDEFINED sits below NONE, so a default int field equals MINUTE_NONE, not MINUTE_UNDEFINED.
     */
    public final static int MINUTE_UNDEFINED = -1;
    public final static int MINUTE_NONE = 0;
    public final static int MINUTE_DONE = 2;
    /**
     * The error value is 3 here but 0 in the convert-or-merge set, though both sets use 2 for
     * done, so the two must not be mixed.
     */
    public final static int MINUTE_ERROR = 3;
    public final static int MINUTE_GENERATING = 4;
    public final static int MINUTE_FILE_UPLOAD = 5;

    /**
     * A sender and a receiver must use the same key string.
     */
    public final static String INTENT_KEY_EXTRA = "intent_key_extra";
    public final static String INTENT_KEY_HAS_NEW_FILE = "intent_key_has_new_file";

    /**
     * Named by string rather than by class reference, so nothing here fails to compile if that
     * class moves; a comparison against it just stops matching.
     */
    public final static String IM_CHAT_CLASS_NAME = "com.alibaba.android.dingtalkim.activities.ChatMsgActivity";

    public final static String HOST_APPLINK_DINGTALK_COM = "applink.dingtalk.com";
    /**
     * Custom-scheme link with every part fixed and no format slot.
     */
    public final static String SCHEMA_URL_IM_TAB_FLASH_HOME = "dingtalk://dingtalkclient/action/switchtab?to_app=flashminutes";

    //  参数错误
    public final static String ErrorCodeParams = "2";
    // 未知错误
    public final static String ErrorCodeUnknown = "3";
    // JSAPI重复调用
    public final static String ErrorCodeJsapiRepeatCall = "13";

    // 手机蓝牙未打开
    public final static String ErrorCodeBleNotOpen = "1001";
    // 未授权蓝牙链接
    public final static String ErrorCodeBleNotAuth = "1002";
    // 手机不支持蓝牙
    public final static String ErrorCodeBleNotSupport = "1003";
    // 未找到蓝牙设备
    public final static String ErrorCodeBleNotFound = "1004";
    // 设备已经被解绑啦
    public final static String ErrorCodeDeviceUnbind = "1005";

    // 服务端错误
    public final static String ErrorCodeServer = "1201";
    // 指定录音文件不存在
    public final static String ErrorCodeFileNotExist = "1202";
    // 云文件上传失败
    public final static String ErrorCodeFileUploadFail = "1203";
    /**
     * Error codes are strings, so compare with equals; 1204 and 1205 continue the 12xx file and
     * server group, beside 10xx for phone Bluetooth and 11xx for the device link.
     */
    public final static String ErrorCodeFileNotSynced = "1204";
    public final static String ErrorCodeAudioRecording = "1205";

    // 设备未连接
    public final static String ErrorCodeDeviceNotConnect = "1101";
    // 连接设备超时
    public final static String ErrorCodeTimeout = "1102";
    // 设备正在升级
    public final static String ErrorCodeOtaUpgrading = "1103";
    // IoT WiFi 未连接
    public final static String ErrorCodeIotWiFiNotConnect = "1104";

    /**
     * Connection status runs from 0 to 4, with 0 the default int value; 4 means connected here,
     * while DEVICE_STATUS_CONNECTED is 2.
     */
    public final static int DEVICE_CONNECTION_STATUS_INIT = 0;
    public final static int DEVICE_CONNECTION_STATUS_DELETED = 1;
    public final static int DEVICE_CONNECTION_STATUS_OFFLINE = 2;
    public final static int DEVICE_CONNECTION_STATUS_DISABLED = 3;
    public final static int DEVICE_CONNECTION_STATUS_CONNECTED = 4;

    /**
     * Zero means connected, so an unassigned int reads as BLE_CONNECTED rather than as connecting.
     */
    public final static int BLE_CONNECTED = 0;
    public final static int BLE_CONNECTING = 1;

    /**
     * disconnected contains the text connected, so these must be matched whole, never with
     * contains.
     */
    public final static String A2DP_STATE_DISCONNECTED = "disconnected";
    public final static String A2DP_STATE_CONNECTED = "connected";
    public final static String A2DP_STATE_STREAMING = "streaming";

    public final static String ACTION_CLIP_RESULT = "audio_clip_result";

    public static final int BIND_STATUS_WAIT_UNBIND = 4;

    public final static String SCENE_VOICE_BUTTON = "voice_button";

    /**
     * Voice-key modes are the strings "1" to "5", not ints, so a numeric mode has to become a
     * string before comparing with equals.
     */
    public final static String DEVICE_VOICE_KEY_BUTTON_MODE_VOICE_MEMO = "1";
    public final static String DEVICE_VOICE_KEY_BUTTON_MODE_RECORD_CTRL = "2";
    public final static String DEVICE_VOICE_KEY_BUTTON_MODE_DINGTALK_ONE = "3";
    public final static String DEVICE_VOICE_KEY_BUTTON_MODE_SEND_TO_ME = "4";
    public final static String DEVICE_VOICE_KEY_BUTTON_MODE_SEND_TO_WUKONG = "5";
    /**
     * enable_incognito_mode is the device setting key, apart from the camelCase incognitoMode
     * gray-switch key.
     */
    public final static String DEVICE_SETTING_ENABLE_INCOGNITO_MODE = "enable_incognito_mode";
    public final static String DEVICE_SETTING_STORAGE_TYPE = "storage_type";
    public final static String DEVICE_SETTING_AUTO_GENERATE_MINUTES = "auto_generate_minutes";
    public final static String DEVICE_SETTING_ENABLE_VOICE_BUTTON_FUNCTION_MODE = "voice_button_function_mode";
    public final static String DEVICE_SETTING_ENABLE_RTC_TRANSLATE = "enable_rtc_translate"; // 同声传译

    /**
     * Plain int ids compared by number, unlike the string codes above.
     */
    public final static int DEV_SER_ID_A1_PRO = 1415;
    public final static int DINGER_DEV_TYPE = 13;

    /**
     * The openapi. prefix and its dot are part of one literal key.
     */
    public static final String FILE_DTO_ATTRIBUTES_TEMPLATE_ID  = "openapi.minutesTemplateId";
    public static final String FILE_DTO_ATTRIBUTES_LOCATION = "location";
    /**
     * nameUpdated, isClippedFile and isSmartClipped are separate attribute keys.
     */
    public static final String FILE_DTO_ATTRIBUTES_NAME_UPDATED = "nameUpdated";
    // 是否是剪辑的录音
    public static final String FILE_DTO_ATTRIBUTES_IS_CLIPPED_FILE = "isClippedFile";
    public static final String FILE_DTO_ATTRIBUTES_IS_SMART_CLIPPED = "isSmartClipped";

    public final static String DINGER_CHANNEL = "channel_dinger";


    // 任务类型
    public static final int TASK_TYPE_RECORD = 0;
    /**
     * Task types use only 0 and 4; any other int matches neither.
     */
    public static final int TASK_TYPE_UPGRADE = 4;

    /**
     * RUNNING is 0, so a task state that was never assigned reads as running; the other states are
     * 2, 3 and 5.
     */
    public static final int TASK_RUNNING = 0;
    public static final int TASK_FINISH = 2;
    public static final int TASK_FAILED = 3;
    public static final int TASK_PAUSE = 5;

    // 同步业务id
    public static final int SYNC_OBJ_TYPE = 770000;
}
