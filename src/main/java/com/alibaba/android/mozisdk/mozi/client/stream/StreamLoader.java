package com.alibaba.android.mozisdk.mozi.client.stream;

import com.alibaba.android.mozisdk.api.VideoQuality;

import org.webrtc.mozi.RendererCommon;

import unnamed.ResultCallback6;
import unnamed.RenderSource;
import unnamed.VideoRenderer2;

/**
 * Stream loader interface
 */
public interface StreamLoader {
    /**
     * Stream bind params
     */
    class StreamBindParams {
        /**
         * When quality is null, no video quality is set on the subscribe option for remote
         * streams.
         */
        public VideoQuality quality;

        /**
         * The four scaling types and the mirror flag are copied one by one into the render bind
         * params. None of them is derived from another.
         */
        public RendererCommon.ScalingType remoteScaling;

        public RendererCommon.ScalingType localScaling;

        public RendererCommon.ScalingType screenScaling;

        public RendererCommon.ScalingType renderScaling;

        public boolean mirrored;
    }

    /**
     * Bind stream data to render view
     *
     * @param uid        user id
     * @param stream     stream to bind
     * @param render     video render view
     * @param bindParams video bind param
     * @param fastMode   is enable fast-open mode
     * @param callback   bind result callback
     */
    void bind(String uid, RenderSource stream, VideoRenderer2 render, StreamBindParams bindParams, boolean fastMode, ResultCallback6<Boolean> callback);

    /**
     * Set user video mirror
     *
     * @param uid        user id
     * @param render     video render view
     * @param mirror     mirror or not
     */
    void setMirror(String uid, VideoRenderer2 render, boolean mirror);
}
