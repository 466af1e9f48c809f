/*
 * Builds frame-dispatch render options on top of the base EGL render options, taking most values
 * from the session config and the dispatch switch from the client options.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import com.alibaba.android.mozisdk.mozi.client.ClientOptions;
import com.alibaba.android.mozisdk.utils.ConvertUtil;

import owt.base.OwtSessionConfig;
import owt.conference.egl.render.VideoEglRenderOptions;

/**
 * 基于画面底帧的绘制选项
 * 在{@link VideoEglRenderOptions} 的基础上进行的配置
 */
public class FrameBundleOptions extends VideoEglRenderOptions {

    /**
     * 画面分发间隔
     */
    public int frameInterval = 24;

    /**
     * 是否启动画面分发
     */
    public boolean dispatchEnabled;

    /**
     * 创建FrameBundleOptions
     *
     * @param clientOptions   客户端配置
     * @param rtcSessionConfig 房间内配置
     * @return FrameBundleOptions
     */
    public static FrameBundleOptions create(ClientOptions clientOptions, OwtSessionConfig rtcSessionConfig) {
        // With a null session config the result keeps its defaults: a frame interval of 24 and
        // dispatching off. clientOptions is read only in the non-null branch, so it must be
        // non-null whenever the config is.
        FrameBundleOptions result = new FrameBundleOptions();

        if (rtcSessionConfig != null) {

            VideoEglRenderOptions.applyConfig(result, rtcSessionConfig);

            // 24 is also the fallback passed to the parser when the configured interval string
            // cannot be used.
            result.frameInterval = ConvertUtil.parseIntOr(rtcSessionConfig.getPropertyString(OwtSessionConfig.GrayKey.VIDEO_FRAME_DISPATCHER_INTERVAL), 24);

            result.dispatchEnabled = clientOptions.enableVsyncFrameDispatcher;
        }
        return result;
    }
}
