package com.obtaren.qwnote.dinger;

/** 播放器音频事件类型 */
public enum DingerAudioEventType {
    /** 开始播放 */
    PLAY,
    /** 暂停播放 */
    PAUSE,
    /** 停止播放 */
    STOP,
    /** 播放结束 */
    ENDED,
    /** 播放进度更新 */
    TIME_UPDATE,
    /** 播放错误 */
    ERROR
}
