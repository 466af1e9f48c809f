/*
 * Declares, without implementing, an audio component that records from a configurable source and
 * plays audio addressed by a local path or URL, backed by a cache of audio files on disk. The
 * setters setAudioSource, setRecordParams, setRecordSampleCounts and setSampleConverter return
 * AudioMagician, so they can be chained before record or recordCommon starts a session and returns
 * a String. Recording then moves through pause, resume and stop. Playback calls for pause, resume,
 * stop and seekTo are keyed by a url string. Optional String-keyed maps carry extra parameters and
 * tracking data into record, play and seekTo.
 */
package com.alibaba.doraemon.audio;

import java.util.Map;

import android.annotation.Nullable;

/**
 * Fields below are implicitly public static final and methods implicitly public abstract, so the
 * keys can be read as AudioMagician.EXT_KEY_MODULE without an instance.
 */
public interface AudioMagician {
    /**
     * Named constant only; no method in this interface takes it.
     */
    String AUDIO_ARTIFACT = "AUDIO";
    /**
     * Keys prefixed EXT_KEY_ fit the String-keyed maps accepted by record, recordCommon, play and
     * seekTo; the signatures do not say which keys an implementation reads.
     */
    String EXT_KEY_MODULE = "module";
    /**
     * Deprecated key whose string differs from EXT_KEY_BIZ_TYPE ("bizType"), so a map filled under
     * one key is not found by a lookup with the other.
     */
    @Deprecated
    String EXT_KEY_TRACK_BIZ_TYPE = "type_audio_biz";
    /**
     * The extParams maps take String values, so a flag under this key travels as text such as
     * "true" rather than as a Boolean.
     */
    String EXT_KEY_ENABLE_RECORD_PAUSE_DEVICE = "enable_record_pause_device";
    String EXT_KEY_BIZ_TYPE = "bizType";

    /**
     * 配置录音源
    */
    AudioMagician setAudioSource(int audioSource);

    /**
    * 配置录音格式
    * 1.配置录音采样率
    * 2.配置录音通道数
    */
    AudioMagician setRecordParams(int sampleRate, int numberOfChannels);

    /**
    * 配置每次回调的录音sample数量
    */
    AudioMagician setRecordSampleCounts(int samplesPerCall);

    /**
     * 设置录音数据回调
    */
    void setOnRecordBufferListener(OnOpusBufferListener listener);

    /**
     * 设置采样转换器
     */
    AudioMagician setSampleConverter(SampleConverter sampleConverter);

    /**
     * 启动默认MIC录音
     */
    String recordCommon(final OnRecordListener recordListener);

    /**
     * 启动默认MIC录音
     */
    String recordCommon(final OnRecordListener recordListener, @Nullable final Map<String, String> extParams);

    /**
     * 启动录音
     *
     * @param recordListener 录音状态监听器
     */
    String record(final OnRecordListener recordListener);

    /**
     * 启动录音
     *
     * @param recordListener 录音状态监听器
     * @param extParams      扩展参数
     */
    String record(final OnRecordListener recordListener, @Nullable final Map<String, String> extParams);

    /**
     * 暂停录音
     */
    void pauseRecord();

    /**
     * 暂停录音
     */
    void pauseRecord(final boolean notifyRecordPause);

    /**
     * 恢复被暂停的录音
     */
    void resumeRecord();

    /**
     * 恢复被暂停的录音
     *
     * @param notifyRecordResume 是否通知
     */
    void resumeRecord(final boolean notifyRecordResume);

    /**
     * 停止录音
     */
    void stopRecord();

    /**
     * 获取当前录音时长
     */
    long getCurrentRecordDuration();

    /**
     * 播放指定本地音频
     */
    void play(final String localFile, final OnPlayListener playListener);

    /**
     * 播放指定本地音频，有打点和埋点需求
     *
     * @param localFile  本地音频路径或者播放唯一标识
     * @param track      打点参数
     * @param trackModel 埋点参数，用于播放的埋点
     */
    void play(final String localFile, final OnPlayListener playListener, final Map track, final Map trackModel);

    /**
     * 播放指定本地音频，有打点和埋点需求
     *
     * @param localFile  本地音频路径或者播放唯一标识
     * @param track      打点参数
     * @param trackModel 埋点参数，用于播放的埋点
     * @param audioType  扩展参数
    */
    void play(final String localFile, final OnPlayListener playListener, final Map track, final Map trackModel, @Nullable Map<String, String> audioType);

    /**
     * 获取录音的播放时长
     */
    long getPlayDuration(String type);

    /**
     * 更新本地录音文件名，指向远程录音
     */
    void update2RemoteUrl(final String recordLocalUrl, final String remoteUrl);

    /**
     * 更新本地录音文件名，指向远程录音
     */
    void update2RemoteUrl(final byte[] cacheKey, final String remoteUrl);

    /**
     * 更新本地录音文件名，不删除原始文件，指向远程录音
     */
    void update2RemoteUrlWithNoDel(final String recordLocalUrl, final String remoteUrl);

    /**
     * 删除已下载的文件
     */
    void removeAudioCache(final String recordLocalUrl);

    /**
     * 删除已下载文件，异步
     */
    void removeAudioCacheAsync(final String recordLocalUrl);

    /**
     * 预下载音频
     */
    void preDownloadAudio(final String recordUrl);

    /**
     * 预下载音频
     */
    void preDownloadAudio(final String recordUrl, final Map track, final Map trackModel);

    /**
     * 恢复当前音频的播放
     */
    void resume(final String url);

    /**
     * 暂停当前音频的播放
     */
    void pause(final String url);

    /**
     * 暂停当前音频的播放
     *
     * @param notifyPausePlay 是否通知暂停
     */
    void pause(final String url, final boolean notifyPausePlay);

    /**
     * 设置播放器输出音轨 / 输出通道
     *
     * @param streamType 参考Android AudioManager.STREAM_*
     */
    void setPlayStreamType(int streamType);

    /**
     * 获取播放器音轨
     */
    int getPlayStreamType();

    /**
     * 停止播放
     */
    void stop(final String url);

    /**
     * 停止播放
     *
     * @param notifyStopPlaying 是否通知停止播放
     */
    void stop(final String url, final boolean notifyStopPlaying);

    /**
     * 跳转到指定播放点
     */
    void seekTo(final String url, final int progress, final OnPlayListener playListener);

    /**
     * 跳转到指定播放点
     */
    void seekTo(final String url, final int progress, final OnPlayListener playListener,
                final Map track, final Map trackModel);

    /**
     * 跳转到指定播放点
     */
    void seekTo(final String url, final int progress, final OnPlayListener playListener,
                final Map track, final Map trackModel, @Nullable Map<String, String> extParams);


    /**
     * Unlike play, pause and stop, these take no url, so they can only report one current state
     * for the whole instance.
     */
    boolean isPlaying();

    boolean isRecording();

    /**
     * Returns long while seekTo takes an int progress, so a value read here must be narrowed
     * before seeking, and values above Integer.MAX_VALUE do not fit.
     */
    long getCurrentPosition();

    /**
     * Both take no argument, unlike getPlayDuration(String), so they can only describe whatever
     * the instance currently holds.
     */
    long getCurrentDuration();

    long getDuration();

    /**
     * 检查本地录音缓存文件存不存在
     */
    boolean hasAudioCache(final String url);

    /**
     * 设置编码帧大小
    */
    void setEncoderFrameSize(final int frameSize);

    /**
     * 重置编码帧大小
     */
    void resetEncoderFrameSize();

    /**
     * 获取缓存大小
     */
    long getDiskCacheSize();

    /**
     * 清理缓存
     */
    boolean clearDiskCache();

    /**
     * 获取当前播放Session Id
     */
    int getAudioSessionId();

    /**
     * 是否支持播放倍速调整
     */
    boolean supportSetPlaySpeed();

    /**
     * 设置播放速度
     */
    void setPlaySpeed(float playSpeed);

    /**
     * 获取播放速度
     */
    float getPlaySpeed();

    /**
     * 是否记录录音帧偏移
     *
     * @param open true 打开 false 关闭
     */
    void setRecordFrameOffsets(boolean open);

    /**
     * 获取已记录的录音帧偏移
     */
    long[] getRecordedFrameOffsets();

    /**
     * 设置是否强制回调录音数据
     */
    void setForceFlush(boolean forceFlush);

    /**
     * 是否在opus头部增加padding
     */
    void setHeaderPadding(boolean headerPadding);


    /**
     * 获取实时原始数据的振幅
     */
    int getOriginMaxAmplitude();

    /**
     * 单包回调
     */
    void setSinglePacketPage(boolean singlePacketPage);
}
