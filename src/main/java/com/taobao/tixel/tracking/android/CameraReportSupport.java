package com.taobao.tixel.tracking.android;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.tixel.android.camera.StreamConfigurationMapCompat;
import com.taobao.tixel.tracking.model.android.camera2.CameraCharacteristicsReport;

import java.util.ArrayList;

import unnamed.CameraDescriptor;

/**
 * Reports an opened camera's characteristics once per system build (Sessions and SessionFactory
 * hand it each camera they create, through the camera client's reporter).
 */
public class CameraReportSupport {

    public static final String KEY_CAMERA = "CAMERA_CHARACTERISTICS";

    /** Descriptor key of the camera's stream configuration map, and of its zoom support. */
    public static final int KEY_STREAM_CONFIGURATION_MAP = 5;
    public static final int KEY_ZOOM = 1;

    public static void report(Context context, Tracker tracker, CameraDescriptor descriptor) {
        // A camera that has not opened yet has no descriptor, and nothing is reported.
        if (null == descriptor) {
            return;
        }
        DeviceReportSupport.reportWithBuildVersion(context, tracker, KEY_CAMERA,
            () -> JSON.toJSONString(collectReport(descriptor)));
    }

    /**
     * The characteristics are a flat list of pairs, key at an even index and value after it: the
     * zoom support, then each output format with its output sizes.
     */
    public static CameraCharacteristicsReport collectReport(CameraDescriptor descriptor) {
        ArrayList<Object> pairs = new ArrayList<>();
        pairs.add("zoom");
        pairs.add(descriptor.has(KEY_ZOOM));
        Object map = descriptor.get(KEY_STREAM_CONFIGURATION_MAP);
        if (map instanceof StreamConfigurationMapCompat) {
            StreamConfigurationMapCompat configurations = (StreamConfigurationMapCompat) map;
            for (int format : configurations.getOutputFormats()) {
                pairs.add("format." + format);
                pairs.add(configurations.getOutputSizes(format));
            }
        }
        CameraCharacteristicsReport report = new CameraCharacteristicsReport();
        report.characteristics = pairs.toArray();
        return report;
    }
}
