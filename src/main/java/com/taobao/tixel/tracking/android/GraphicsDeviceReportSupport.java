/*
 * Builds the graphics device report. The preference key names the OpenGL ES major and minor
 * version, the device fingerprint is the description's version string, and the payload is the
 * description serialized to JSON. DeviceReportSupport only runs that serialization when it decides
 * a report is due.
 */
package com.taobao.tixel.tracking.android;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.retrovk.opengl.GraphicsDeviceDescription;
import com.taobao.taopai.tracking.Tracker;

import android.annotation.NonNull;
import unnamed.RangeMessageFormatter;

public class GraphicsDeviceReportSupport {

    public static String glEsVersionName(int major, int minor)
    {
        return RangeMessageFormatter.format("OPENGL_ES_",major, "_", minor);
    }

    public static final String toJsonString(GraphicsDeviceDescription deviceDescription)throws Exception
    {
        return JSON.toJSONString(deviceDescription);
    }

    public static void reportDevice(@NonNull Context context, @NonNull Tracker tracker, @NonNull GraphicsDeviceDescription deviceDescription) {
        DeviceReportSupport.reportIfChanged(context, tracker,
                glEsVersionName(deviceDescription.versionMajor, deviceDescription.versionMinor),
                deviceDescription.version, () -> JSON.toJSONString(deviceDescription));
    }
}
