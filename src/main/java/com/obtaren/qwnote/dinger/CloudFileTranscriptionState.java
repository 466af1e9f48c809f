package com.obtaren.qwnote.dinger;

/** 云端文件的转写状态 */
public enum CloudFileTranscriptionState {
    /** 未知状态 */
    Unknown,
    /** 未转写 */
    NotTranscribed,
    /** 转写中 */
    Transcribing,
    /** 已转写 */
    Transcribed,
    /** 转写失败 */
    TranscriptionFailed,
}
