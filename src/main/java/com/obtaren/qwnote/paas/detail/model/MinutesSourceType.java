package com.obtaren.qwnote.paas.detail.model;

import androidx.annotation.StringRes;

import com.obtaren.qwnote.paas.R;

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
    A1_LOCAL(R.string.qwennote_minutes_source_a1_local),
    /**
     * A1录音 云同步文件列表
     */
    A1_CLOUD(R.string.qwennote_minutes_source_a1_cloud),
    /**
     * APP录音
     */
    APP_RECORDING(R.string.qwennote_minutes_source_app_recording),
    /**
     * 导入音频
     * */
    IMPORTED_AUDIO(R.string.qwennote_minutes_source_imported_audio);

    /** The source's name as the detail info page shows it. */
    @StringRes
    private final int labelRes;

    MinutesSourceType(@StringRes int labelRes) {
        this.labelRes = labelRes;
    }

    @StringRes
    public int getLabelRes() {
        return labelRes;
    }
}
