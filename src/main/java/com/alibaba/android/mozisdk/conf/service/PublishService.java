/*
 * Declares the service that manages publishing local media: observer registration, per-track
 * queries, muting, bitrate updates, publish requests, and cancel or unpublish by track id.
 * Asynchronous results come back through ResultCallback6.
 */
package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;

import owt.base.MediaConstraints;

import unnamed.BizService;
import unnamed.PublishObserver;
import unnamed.ResultCallback6;

/**
 * 本地发流管理服务
 */
public interface PublishService extends BizService {
    int INVALID_VALUE = -1;

    enum AudioStreamRole {
        //通信模式
        COMMUNICATION,
        //多媒体模式
        MULTIMEDIA,
    }

    /**
     * Per-publish settings; the constructor sets enabled, autoRestart and publishVideo to true and
     * muted to false, and callers change fields after construction.
     */
    class PublishOptions {
        public String streamId;
        public boolean enabled;
        public boolean muted;
        public boolean autoRestart;
        /** Publish the camera's video too (a second device joining with its camera off does not). */
        public boolean publishVideo = true;

        /**
         * streamId is stored as given, with no null check.
         */
        public PublishOptions(String streamId) {
            this.streamId = streamId;
            enabled = true;
            muted = false;
            autoRestart = true;
        }
    }

    void addObserver(PublishObserver observer);

    void removeObserver(PublishObserver observer);

    void setAttribute(String trackId, String attr);

    @Deprecated
    void queryIsPublishing(ResultCallback6<Boolean> callback);

    int getTrackIndex(String trackId);

    boolean isPublishing(String trackId);

    boolean hasTrack(String trackId,TrackType trackType);

    void muteTrack(String trackId, MediaConstraints.TrackKind trackType, boolean enable, ResultCallback6 callback);

    void requestPublish(String mediaDeviceId, ResultCallback6<MoziConfCommonResult> callback);

    boolean updateBitrate(String trackId, Integer maxAudioBite);

    void cancelPublish(String trackId);

    void unpublish(String trackId);

    <T> void publish(PublishOptions options, final ResultCallback6<T> callback);
}
