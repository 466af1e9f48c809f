package com.alibaba.android.mozisdk;

/** The kind of a published track the SDK asks about. */
public enum TrackType {
    Audio,
    Video
}
