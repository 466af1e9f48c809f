package com.taobao.taopai.utils;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * The taopai failure alarms sent through AppMonitor.
 */
public class TPAppMonitorUtil {
    public static final String MODULE = "taopai";
    public static final String POINT_VIDEO_IMPORT = "video_import";

    /** A recorded or imported video that cannot be used: its arg, error code and message. */
    public static void commitVideoImprotFail(String arg, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(MODULE, POINT_VIDEO_IMPORT, arg, errorCode, errorMsg);
    }
}
