package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.nle.Track;

import unnamed.TimeEdit;
import android.annotation.Nullable;

/**
 * 音频轨
 *
 */
public interface AudioTrack extends Track {

    /**
     * 音量大小
     *
     * @return
     */
    float getVolume();

    /**
     * 是否静音
     *
     * @return
     */
    boolean isMute();

    /**
     * 静音
     *
     * @param mute 是否静音
     */
    void setMute(boolean mute);

    /**
     * 需要处理的时间信息
     * @return
     */
    @Nullable
    TimeEdit getTimeEdit();

    /**
     * 设置音频路径
     */
    void setPath(String path);
    /**
     * May return null, so callers must check the path before opening it.
     */
    @Nullable
    String getPath();

    /**
     * 设置时间信息编辑
     * @param timeEdit
     */
    void setTimeEdit(@Nullable TimeEdit timeEdit);

    /**
     *设置音量大小
     */

    void setVolume(float volume);
}
