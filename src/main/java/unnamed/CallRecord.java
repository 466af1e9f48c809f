/*
 * Holds one timed record of a named action: the constructor stamps the start from TimeUtil's
 * server clock, markEnd stamps the end, and getDuration derives the elapsed milliseconds from the
 * two. All fields are public and mutable, so callers can read or change them directly as well as
 * through the accessors. The class also carries string constants for action names and for
 * extension-field values, and nothing in this class reads them.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.TimeUtil;

import java.util.Map;

/**
 * 调用记录.
 */
public class CallRecord {
    /**
     * Both timestamps start at 0, which getDuration treats as not set; the constructor overwrites
     * startTime, and only markEnd writes endTime.
     */
    public long startTime = 0;
    public long endTime = 0;
    /**
     * Holds the action passed to the constructor; setName can replace it later.
     */
    public String name;
    /**
     * Null until setExtras is called; the map is stored as given, not copied.
     */
    public Map<String, String> extras;
    public String id;
    public String tag;

    /**
     * Stored and returned only; nothing in this class calls it.
     */
    public ApiError listener;
    /**
     * Defaults to true; no method here checks it, so disabling a record changes nothing inside
     * this class.
     */
    public boolean enabled = true;

    public CallRecord(String action, String id, String tag) {
        this.name = action;
        this.id = id;
        this.tag = tag;
        // The start time is taken at construction, so the duration also covers any delay between
        // creating the record and starting the action.
        startTime = TimeUtil.getServerTimeMillis();
    }

    public void markEnd() {
        // Calling this again overwrites the earlier end time; nothing prevents a second call.
        endTime = TimeUtil.getServerTimeMillis();
    }

    public String getName() {
        return name;
    }

    /**
     * Returns end minus start only when both are positive and end is later. For example, start
     * 1000 and end 1250 give 250. A record never ended (end 0), or one whose end is equal to or
     * before its start, gives 0, so 0 does not tell a zero-length call from a missing end.
     */
    public long getDuration() {
        if (endTime > 0 && startTime > 0 && endTime > startTime) {
            return endTime - startTime;
        }
        return 0;
    }

    public long getEndTime() {
        return endTime;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public ApiError getListener() {
        return listener;
    }

    public String getTag() {
        return tag;
    }

    public String getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's map reference, so later changes to that map show up in getExtras.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setListener(ApiError listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Action-name constants start here; they are plain strings and no method in this class
     * compares against them.
     */
    public static final String APP_MUTE = "app_mute";
    public static final String APP_UNMUTE = "app_unmute";
    public static final String APP_MUTE_ALL = "app_mute_all";
    public static final String APP_UNMUTE_ALL = "app_unmute_all";
    public static final String APP_CLOSE_OTHER_CAMERA = "app_close_other_camera";
    public static final String APP_OPEN_OTHER_CAMERA = "app_open_other_camera";
    public static final String APP_LEAVE = "app_leave";
    public static final String APP_CLOSE = "app_close";
    public static final String APP_COMMAND = "app_command";
    public static final String APP_UPDATE_CONF_EXTENSION = "app_update_conf_extension";
    public static final String APP_UPDATE_MEMBER_EXTENSION = "app_update_member_extension";
    public static final String APP_REPORT_STATUS = "app_report_status";

    public static final String APP_GET_CODE = "app_get_code";
    public static final String APP_GET_CODE_V2 = "app_get_code_v2";
    public static final String MCS_CREATE_ASYNC = "mcs_create_async";
    public static final String MCS_JOIN = "mcs_join";
    public static final String MCS_PUBLISH = "mcs_publish";

    public static final String MCS_SUBSCRIBE_SFU = "mcs_subscribe_sfu";
    public static final String MCS_SUBSCRIBE_MCU = "mcs_subscribe_mcu";
    public static final String MCS_MUTE = "mcs_mute";
    public static final String MCS_UNMUTE = "mcs_unmute";

    public static final String SCREEN_CAST = "screen_cast"; //屏幕共享

    public static final String MCS_DISCONNECT = "mcs_disconnect";
    public static final String CONF_STATE = "conf_state";
    //音视频日志上报
    public static final String AUDIO_RECORDER_START = "audio_recorder_start";
    public static final String AUDIO_PLAYER_START = "audio_player_start";
    public static final String CAMERA_OPEN = "camera_open";
    /**
     * The error names below use the audiorecord_ prefix, with no underscore between audio and
     * record, unlike the audio_ names above; match the exact string when filtering.
     */
    public static final String AUDIORECORD_INIT_ERROR = "audiorecord_init_error"; // 麦克风初始化失败
    public static final String AUDIORECORD_START_ERROR = "audiorecord_start_error";  //麦克风启动失败
    public static final String AUDIORECORD_ERROR = "audiorecord_error";  //麦克风出现异常
    public static final String AUDIO_RECEIVE_FIRST_PACKET = "audio_receive_first_packet"; //入会后第一个不为空的音频包的耗时
    public static final String AUDIORECORD_SUCCESSRATE = "audiorecord_successrate";   //麦克风可用率
    public static final String  VIDEO_FRAME_INTERVAL_V2= "video_frame_interval_v2";  //视频帧获取时间间隔

    /**
     * From here, action names and EXTRA_ values alternate line by line, so group by prefix rather
     * than by position when adding a new one.
     */
    public static final String EXTRA_AUDIO_FIRST_PACKET_TIME = "extra_audio_first_packet_time"; //扩展字段-first_packet_time
    public static final String EXTRA_AUDIO_RECORD_SUCCESSRATE = "extra_audio_record_successrate"; //扩展字段-audio_record_successrate
    public static final String APP_BLUETOOTH_CONNECT = "app_bluetooth_connect"; //蓝牙连接
    public static final String EXTRA_CAMERA_TARGET_RESOLUTION = "extra_camera_target_resolution"; //camera 预期分辨率
    public static final String APP_BLUETOOTH_DISCONNECT = "app_bluetooth_disconnect"; //蓝牙断开
    public static final String EXTRA_CAMERA_TARGET_FPS = "extra_camera_target_fps"; //camera 预期 fps
    public static final String APP_DISPLAY_MODE_PAGER = "app_display_mode_pager"; //视频显示模式-平铺
    public static final String EXTRA_CAMERA_ACTUAL_RESOLUTION = "extra_camera_actual_resolution"; //camera 真实分辨率
    public static final String APP_DISPLAY_MODE_GALLERY = "app_display_mode_gallery"; //视频显示模式-陈列
    public static final String EXTRA_CAMERA_ACTUAL_FPS = "extra_camera_actual_fps"; //camera 真实 fps
    public static final String APP_PSTN_START = "app_pstn_start"; //pstn 开始
    public static final String EXTRA_CAMERA_OPEN_FAIL_REASON = "extra_camera_open_fail_reason"; //camera 开启失败原因
    public static final String APP_PSTN_END = "app_pstn_end"; //pstn 结束
    public static final String EXTRA_CAMERA_API_LEVEL = "extra_camera_api_level"; //camera api 等级
    public static final String APP_ENTER_FOREGROUND = "app_enter_foreground"; //回到前台
    public static final String EXTRA_CAMERA_SUPPORT_SIZE = "extra_camera_support_size"; //camera 支持的尺寸
    public static final String APP_ENTER_BACKGROUND = "app_enter_background"; //进入后台
    public static final String EXTRA_CAMERA_SUPPORT_RANGE = "extra_camera_support_range"; //camera 支持的 fps range
    public static final String APP_AUDIO_SPEAKER = "app_audio_speaker"; //音频通道切换到扬声器
    /**
     * Unlike the single-target speaker and receiver switches around it, this name covers any
     * audio-device switch, per its own comment.
     */
    public static final String AUDIO_DEVICE_SWITCH = "audio_device_switch"; // 音频通道切换（蓝牙、扬声器、耳机）
    public static final String APP_AUDIO_RECEIVER = "app_audio_receiver"; //音频通道切换到听筒
    public static final String EXTRA_AUDIO_DEVICE_PRE = "extra_audio_device_pre"; //扩展字段-audio_device_pre
    public static final String APP_HEARTBEAT = "app_heartbeat"; //心跳
    public static final String EXTRA_AUDIO_DEVICE_TARGET = "extra_audio_device_target";//扩展字段-audio_device_target
    public static final String APP_CREATE = "app_create"; //app api create 接口被调用
    public static final String EXTRA_AUDIO_DEVICE_RESULT = "extra_audio_device_result";//扩展字段- audio_device_result
    public static final String APP_GET_TOKEN = "app_get_token"; //app api token 接口被调用
    public static final String EXTRA_AUDIO_DEVICE_SOURCE = "extra_audio_device_source";//扩展字段-audio_device_source
    public static final String APP_JOIN = "app_join"; //app api join 接口被调用
    public static final String MCS_SUBSCRIBE_TRANSLATOR = "mcs_subscribe_translator"; //mcs 订阅翻译声道
    public static final String APP_MIX_STREAM = "app_mix_stream"; //app 订阅混流视频流
    public static final String MCS_PUBLISH_TRANSLATOR = "mcs_publish_translator"; //mcs 推翻译声道
    public static final String APP_ADD_MEMBER = "app_add_member"; //app 添加成员
    public static final String MCS_SUBTITLE_SUBSCRIBE = "mcs_subtitle_subscribe"; //mcs 开启字幕翻译
    public static final String APP_REMOVE_MEMBER = "app_remove_member"; //app 移除成员
    public static final String MCS_SUBTITLE_CHANGE_SPEAK_LANGUAGE = "mcs_subtitle_change_speak_language"; //mcs 切换语言

}
