/*
 * Reports the analytics events for the HD video upgrade prompts at the 50 MB and 2 GB thresholds.
 * Exposure events go through exposureManual under the "hd_video" module with no extra properties.
 * Clicks go through ctrlClicked by control name alone. Each method sends exactly one event.
 */
package com.alibaba.selrovel.photokit.picker.commercial;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;

public class VideoCommercialStatisticsUtil {

    public static final String HD_VIDEO_MODULE = "hd_video";

    public static final String EXPOSE_50MB = "Page_Chat_Detail_videoSend50MB_dd_pro_Expose";
    public static final String CLICK_50MB = "Page_Chat_Detail_videoSend50MB_dd_pro_BUTTON";

    public static final String EXPOSE_2GB = "Page_Chat_Detail_videoSend2GB_dd_pro_Expose";
    public static final String CLICK_2GB = "Page_Chat_Detail_videoSend2GB_dd_pro_BUTTON";

    public static void trackClick2Gb() {
        DoraemonTools.getStatistics().ctrlClicked(CLICK_2GB);
    }

    public static void trackExposure2Gb() {
        DoraemonTools.getStatistics().exposureManual(HD_VIDEO_MODULE, EXPOSE_2GB, null);
    }

    public static void trackClick50Mb() {
        DoraemonTools.getStatistics().ctrlClicked(CLICK_50MB);
    }

    public static void trackExposure50Mb() {
        DoraemonTools.getStatistics().exposureManual(HD_VIDEO_MODULE, EXPOSE_50MB, null);
    }
}
