/*
 * Lets the client compress encrypted and common videos before sending. The three default methods
 * return false, so an implementation reports compression, per-message compression and cancelling
 * as unsupported unless it overrides them.
 */
package com.alibaba.wukong.im;

import unnamed.ResultCallback;

/**
 * 视频压缩回调接口
 */
public interface VideoCompressCallback {
    String VIDEO_COMPRESS = "videoCompress";
    String COMPRESSING = "compressing";
    String COMPRESS_FINISH = "compressFinish";

    default boolean isCompressSupported() { return false; }

    default boolean shouldCompress(Message message) { return false; }

    void compressEncryptedVideo(Message message, ResultCallback<MessageContent.EncryptCommonVideoContent> callback);

    void compressCommonVideo(Message message, ResultCallback<MessageContent.CommonVideoContent> callback);

    default boolean isCancelSupported() { return false; }
}
