package com.taobao.taopai.stage;

/**
 * What an extension asks a compositor to render next: the frame's time in seconds and the native
 * handle the host then reports (ExtensionHost.getNativeHandle).
 */
public class ScheduleData {
    public float time;
    public long nativeHandle;
}
