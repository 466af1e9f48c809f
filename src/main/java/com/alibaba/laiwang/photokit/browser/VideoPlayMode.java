package com.alibaba.laiwang.photokit.browser;

/**
 * Which source the photo browser's video player plays (VideoKitV2.computePlayMode): the message's
 * video url, the local copy, the original file, or one of the two transcoded resolutions.
 */
public enum VideoPlayMode {
    MODE_NORMAL,
    MODE_LOCAL,
    MODE_ORIGIN,
    MODE_RESOLUTION_HD,
    MODE_RESOLUTION_FHD
}
