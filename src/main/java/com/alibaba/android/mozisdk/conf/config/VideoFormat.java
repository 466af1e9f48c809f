package com.alibaba.android.mozisdk.conf.config;

import java.io.Serializable;

/**
 * A published video stream's codec and (H.264) profile, as the publish settings' "format" names
 * them.
 */
public class VideoFormat implements Serializable {
    public String codec;
    public String profile;
}
