/*
 * Declares the recording callbacks for start, error, periodic sample results and completion,
 * together with int codes for errors and record states.
 */
package com.alibaba.doraemon.audio;

import java.util.List;

import android.annotation.NonNull;

/**
 * Error and state codes overlap: RECORD_START and IO_ACCESS_ERROR are both 1, and
 * RECORD_COMPLEMENTED and INTERNAL_ERROR are both 2.
 */
public interface OnRecordListener {
    /**
     * 错误常量，表示录音没有发生错误
     */
    int NO_ERROR         = 0;
    /**
     * 文件IO读写访问错误
     */
    int IO_ACCESS_ERROR   = 1;
    /**
     * 录音器内部错误
     */
    int INTERNAL_ERROR   = 2;
    /**
     * 录音过程中的错误
     */
    int IN_RECORD_ERROR  = 3;
    /**
     * 正在通话过程中
     */
    int IN_CALL_PROCESS  = 4;
    /**
     * 录音器开始
     */
    int RECORD_START     = 1;
    /**
     * 录音完成
     */
    int RECORD_COMPLEMENTED = 2;

    /**
     * 录音出错回调
     */
    void onRecordErrorListener(int errorCode, String description);

    void onRecordStart(String filePath);

    void onRecordCompleted(String filePath, List<Integer> sampleList, long sampleIntervalMillis);

    /**
     * Empty default, so overriding this method is optional.
     */
    default void onRecordCompleted(@NonNull RecordResult result) {
    }

    void notifySampleResult(long milliseconds, List<Integer> opusBufferSize);
}
