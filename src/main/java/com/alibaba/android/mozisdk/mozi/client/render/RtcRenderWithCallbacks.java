package com.alibaba.android.mozisdk.mozi.client.render;

import owt.conference.api.VideoFrameType;

import unnamed.ExperimentalApi2;
import unnamed.RenderSource;

/**
 * Adds frame-level callbacks to RtcRender. Every callback carries the RenderSource and the
 * RenderType, so one listener can serve several renderers and tell MCS_RENDER and MCS_FRAME_RENDER
 * apart. onRenderFrame and onFrameRendered come before and after drawing the same frame, and both
 * carry its VideoFrameType.
 */
public interface RtcRenderWithCallbacks extends RtcRender {

    /**
     * 渲染数据事件监听
     */
    interface RenderCallbacks {

        /**
         * 渲染buffer大小变化
         * @param renderSource 帧数据容器
         * @param renderType 渲染器类型
         * @param sizeWidth 新的渲染Size
         * @param renderIndex 新的渲染Index
         */
        @FrameCallback
        void onRenderResized(RenderSource renderSource,
               RenderType renderType, int sizeWidth, int renderIndex);

        /**
         * 首帧
         *
         * @param renderSource 帧数据容器
         * @param renderType     渲染器类型
         */
        @ExperimentalApi2
        void onRenderStarted(RenderSource renderSource,
                      RenderType renderType);

        /**
         * 渲染缓冲，帧数据
         * @param renderSource 帧数据容器
         * @param renderType 渲染器类型
         * @param videoFrameType 缓冲
         */
        @FrameCallback
        void onFrameReceived(RenderSource renderSource,
                    RenderType renderType,
                    VideoFrameType videoFrameType);

        /**
         * 前帧渲染结束后回调
         *
         * @param renderSource 帧数据容器
         * @param renderType        渲染器类型
         * @param videoFrameType                          渲染数据
         */
        @FrameCallback
        void onFrameDropped(RenderSource renderSource,
               RenderType renderType,
               VideoFrameType videoFrameType);

        /**
         * 黑屏了
         *
         * @param renderSource 帧数据容器
         * @param renderType      渲染器类型
         */
        @ExperimentalApi2
        void onRenderStopped(RenderSource renderSource,
               RenderType renderType);
    }

}
