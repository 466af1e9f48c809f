/*
 * Holds two annotated flags, one for muting audio and one for video.
 */
package com.alibaba.android.mozisdk.request;

import unnamed.FieldTarget;

public final class MuteAllRequest {
    @FieldTarget
    public boolean audioMuted;
    @FieldTarget
    public boolean videoMuted;
}
