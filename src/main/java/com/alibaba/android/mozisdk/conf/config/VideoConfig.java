/*
 * Video publishing settings: codec format, a hardware-acceleration flag, bitrate caps and lists of
 * encoding parameters, each cap and list with an AV1 variant. merge overlays a source onto a
 * target. getResolution derives a resolution from the first parameter entry.
 */
package com.alibaba.android.mozisdk.conf.config;

import com.alibaba.android.mozisdk.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class VideoConfig implements Serializable {
    public VideoFormat format;
    public boolean hardwareAccelerated;
    public int maxBitrate;
    public int maxBitrateAV1;
    public List<VideoParameters> parameters;
    public List<VideoParameters> parametersAV1;

    /**
     * In the source, a null format, zero bitrates and empty lists count as unset and keep the
     * target's values. hardwareAccelerated is a plain boolean and is always copied. For example, a
     * source holding only maxBitrate 800 sets the target's bitrate to 800 and its flag to false.
     */
    public static void merge(VideoConfig target, VideoConfig source) {
        if (target != null && source != null) {
            if (source.format != null) {
                target.format = source.format;
            }
            if (source.maxBitrate != 0) {
                target.maxBitrate = source.maxBitrate;
            }
            if (source.maxBitrateAV1 != 0) {
                target.maxBitrateAV1 = source.maxBitrateAV1;
            }
            if (!CollectionUtils.isEmpty(source.parameters)) {
                target.parameters = source.parameters;
            }
            if (!CollectionUtils.isEmpty(source.parametersAV1)) {
                target.parametersAV1 = source.parametersAV1;
            }
            target.hardwareAccelerated = source.hardwareAccelerated;
        }
    }

    public VideoResolution getResolution() {
        return getResolution(false);
    }

    /**
     * Copies the first parameters entry's resolution and sets fps to that entry's framerate. With
     * includeAV1, fps becomes the larger of that value and the first AV1 entry's framerate, so 15
     * and 30 give 30. Returns null when parameters is empty or its first entry has no resolution.
     */
    public VideoResolution getResolution(boolean includeAV1) {
        if (CollectionUtils.isEmpty(this.parameters)) {
            return null;
        }
        VideoParameters videoParameters = this.parameters.get(0);
        VideoResolution videoResolution = videoParameters != null && videoParameters.resolution != null ? new VideoResolution(videoParameters.resolution) : null;
        if (videoResolution != null) {
            videoResolution.fps = videoParameters.framerate;
            if (includeAV1) {
                videoResolution.fps = Math.max(videoResolution.fps, (this.parametersAV1 == null || this.parametersAV1.size() <= 0 || this.parametersAV1.get(0) == null) ? 0 : this.parametersAV1.get(0).framerate);
            }
        }
        return videoResolution;
    }
}
