/*
 * Holds the string names of the view and layout modes, and builds the key used for each active
 * stream index. For example, index 2 joins the "activeStreams_" prefix with 2.
 */
package com.alibaba.android.mozisdk.conf.config;

import unnamed.StringConcat;

public class ConfigMapper {
    public static String cameraMode = "camera";
    public static String uniqueGridMode = "uniqueGrid";
    public static String nineGridMode = "nineGrid";
    public static String fluidMode = "fluid";
    public static String mainWindowMode = "mainWindow";
    public static String slideWindowMode = "slideWindow";
    public static String screencastMode = "screencast";
    public static String lectureMode = "lecture";

    public ConfigMapper() {
    }

    public static String getActiveStreamsKey(int index) {
        return StringConcat.concatWithInt("activeStreams_", index);
    }
}
