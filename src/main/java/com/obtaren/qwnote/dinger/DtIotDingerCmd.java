/*
 * Enumerates numeric command codes of the device protocol, each paired with a description. A
 * static SparseArray filled once from values() maps codes back to constants, and fromCmd and
 * getDescriptionByCmd look codes up through it. Codes that are not registered resolve to UNKNOWN.
 */
package com.obtaren.qwnote.dinger;

import android.util.SparseArray;

import unnamed.StringConcatenator;

public enum DtIotDingerCmd {
    GET_WIFI_LIST(1, "获取WiFi列表"),
    CONNECT_WIFI(2, "连接WiFi"),
    GET_DEVICE_INFO(3, "获取设备信息"),
    RESET_DEVICE(4, "重置设备"),
    CONNECT_WIRE(5, "有线连接"),
    GET_ACTIVE_INFO(6, "获取激活信息"),
    ACTIVE_DEVICE(7, "激活设备"),
    GET_RANDOM(8, "获取随机数"),
    AUTH(9, "鉴权"),
    GET_WIFI_CONNECT_RESULT(10, "获取WiFi连接结果"),
    GET_ADV_RESULT(11, "获取广播结果"),
    UT_REPORT(12, "UT上报"),
    MACHINE_DATA(128, "机器数据"),
    AUDIO_RECORD_OPT(256, "音频录制操作"),
    AUDIO_VOICEPRINT_OPT(257, "声纹操作"),
    AUDIO_REMARK_SEND(258, "音频备注发送"),
    SCHEDULE_RECORDING(282, "定时录音"),
    GET_AUDIO_SESSION(271, "获取音频会话"),
    GET_FILE_LIST(272, "获取文件列表"),
    FILE_SYNC(273, "文件同步"),
    FILE_SYNC_CANCEL(274, "取消文件同步"),
    FILE_DELETE(275, "删除文件"),
    FILE_HEADER_SEND(276, "发送文件头"),
    FILE_BLOCK_SEND(277, "发送文件块"),
    STREAM_HEADER_SEND(278, "发送流头"),
    STREAM_PACKET_SEND(279, "发送流数据包"),
    OPEN_AP(288, "打开AP热点"),
    CLOSE_AP(289, "关闭AP热点"),
    START_AP_WEBSVR(290, "启动AP Web服务"),
    GET_WEBSVR_INFO(291, "获取Web服务信息"),
    STOP_AP_WEBSVR(292, "停止AP Web服务"),
    GET_TRANS_INFO(304, "获取传输信息"),
    SYNC_TIME(305, "同步时间"),
    SYNC_DEV_STATUS(306, "同步设备状态"),
    CONNECT_DEVICE(307, "连接设备"),
    DISCONNECT_DEVICE(308, "断开设备"),
    QUERY_FW_VERSION(309, "查询固件版本"),
    SYS_CONTROL(310, "系统控制"),
    GRAY_SWITCH(311, "灰度开关"),
    VENDOR_SET(312, "厂商设置"),
    VENDOR_GET(313, "厂商获取"),
    SWITCH_MASTER(314, "主副耳切换"),
    BATTERY_CONTROL(315, "电池控制"),
    VENDOR_NOTIFY(316, "厂商事件通知"),
    DEVICE_DUMP(317, "设备信息Dump"),
    DEVICE_SETTING(318, "设备设置"),
    RAW_FILE_PULL(330, "通用文件拉取"),
    RAW_FILE_BLOCK(331, "通用文件块"),
    RAW_FILE_CANCEL(332, "取消通用文件拉取"),
    USB_GET_DEVICE_INFO(400, "USB获取设备信息"),
    USB_REQUEST_AUTH(401, "USB请求鉴权"),
    USB_SET_WORKING_MODE(402, "USB设置工作模式"),
    USB_GET_RANDOM(403, "USB获取随机数"),
    UNKNOWN(-1, "未知指令");
    
    /**
     * Declared before the static block, so it exists when the block fills it; a duplicated code
     * would leave only the later constant mapped.
     */
    private static final SparseArray<DtIotDingerCmd> CMD_MAP = new SparseArray<>();
    private final int cmd;
    private final String description;

    static {
        // Runs after all constants are constructed; UNKNOWN is registered under -1 too, so
        // fromCmd(-1) also returns UNKNOWN.
        for (DtIotDingerCmd cmdType : values()) {
            CMD_MAP.put(cmdType.cmd, cmdType);
        }
    }

    private DtIotDingerCmd(int cmd, String description) {
        this.cmd = cmd;
        this.description = description;
    }

    public final int getCmd() {
        return this.cmd;
    }

    public final String getDescription() {
        return this.description;
    }

    public static final DtIotDingerCmd fromCmd(int cmd) {
        DtIotDingerCmd dtIotDingerCmd = CMD_MAP.get(cmd);
        // Any code not in the map, such as 13, falls back to UNKNOWN instead of null.
        return dtIotDingerCmd == null ? UNKNOWN : dtIotDingerCmd;
    }

    public static final String getDescriptionByCmd(int cmd) {
        DtIotDingerCmd cmdType = fromCmd(cmd);
        // Unknown codes get the fallback text with the raw code appended, e.g. 999 gives
        // "未知指令(999)", so callers can still see which value arrived.
        if (cmdType == UNKNOWN) {
            return "未知指令(" + cmd + ")";
        }
        return cmdType.getDescription();
    }
}
