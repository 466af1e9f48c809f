/*
 * Kinds of task a device can run, as each constant's comment describes.
 */
package com.obtaren.qwnote.dinger;

public enum DingerDeviceTaskType {
    /**
     * 录音
     */
    RECORD,
    /**
     * rtc翻译
     */
    RTC_TRANSLATE
}
