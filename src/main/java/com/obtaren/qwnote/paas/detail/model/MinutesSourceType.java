package com.obtaren.qwnote.paas.detail.model;

/**
 * sourceType = A1_LOCAL : 硬件录音本地文件ID，创建纪要
 * sourceType = A1_CLOUD : 硬件录音云同步文件列表，创建纪要
 * sourceType = APP_RECORDING : APP 录音，创建纪要
 * sourceType = IMPORTED_AUDIO : 导入音频，创建纪要
 */
public enum MinutesSourceType {
    /**
     * A1录音 本地文件ID
     * */
    A1_LOCAL,
    /**
     * A1录音 云同步文件列表
     */
    A1_CLOUD,
    /**
     * APP录音
     */
    APP_RECORDING,
    /**
     * 导入音频
     * */
    IMPORTED_AUDIO
}
