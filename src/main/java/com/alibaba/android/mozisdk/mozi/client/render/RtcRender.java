package com.alibaba.android.mozisdk.mozi.client.render;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.android.mozisdk.api.VideoQuality;
import com.alibaba.android.mozisdk.conf.RenderState;

import unnamed.MediaStream2;
import unnamed.RenderParams;

/**
 * 显示接口类
 */
public interface RtcRender {

    /**
     * Lets a RenderCallbacks listener tell which kind of renderer raised an event.
     */
    enum RenderType{
        /**
         * 默认的McsRender
         */
        MCS_RENDER,
        /**
         * 基于桢数据绘制的mcsRender
         */
        MCS_FRAME_RENDER;
    }


    /**
     * MCS渲染方案
     */
    enum RenderPolicy {
        /**
         * TextureView 方案
         */
        TextureView,

        /**
         * SurfaceView 方案
         */
        SurfaceView
    }

    /**
     * 渲染缩放方式。  local 和remote都单独指定
     */
    enum ScaleType {
        /**
         * 居中填满
         */
        SCALE_ASPECT_FIT,

        /**
         * 等比铺满，居中裁剪。
         */
        SCALE_ASPECT_FILL,

        /**
         * 等比平衡，左右或者上下居中，不会完整
         */
        SCALE_ASPECT_BALANCED
    }

    /**
     * Turns a view size and a video size, all in pixels, into the size to use, returned as a
     * Point.
     */
    interface RenderMeasurer {
        Point measure(int viewWidth, int viewHeight, int videoWidth, int videoHeight);
    }

    /**
     * One object can both pick the scale type and supply a per-stream measurer, through
     * createMeasurer.
     */
    interface MeasuringScaleTypeResolver extends ScaleTypeResolver {
        RenderMeasurer createMeasurer(MediaStream2 stream);
    }

    /**
     * Local and remote streams are asked separately, each with a primary flag. The same stream can
     * therefore scale one way in the main render and another way elsewhere.
     */
    interface ScaleTypeResolver{
        /**
         * 给出远程视频缩放类型
         *
         * @param stream 远程媒体流
         * @param primary render is primary
         * @return  视频缩放类型
         */
        ScaleType getRemoteScaleType(MediaStream2 stream, boolean primary);

        /**
         * 给出自己视频缩放类型
         *
         * @param stream 本地视频流
         * @param primary render is primary
         * @return 视频缩放类型
         */
        ScaleType getLocalScaleType(MediaStream2 stream, boolean primary);
    }

    /**
     * 渲染事件监听器。
     */
    interface RenderEventListener{
        /**
         * 渲染buffer大小变化。
         *
         * @param renderWidth 新的渲染宽度
         * @param renderHeight 新的渲染高度
         */
        void onRenderSizeChanged(int renderWidth, int renderHeight);

        /**
         * 带旋转的Size变化。
         * @param videoWidth 视频宽度
         * @param videoHeight 视频高度
         */
        void onRenderRegionChange(int videoWidth, int videoHeight);

        /**
         * 渲染状态变化
         * @param renderState 渲染状态
         */
        void onRenderStateChanged(RenderState renderState);
    }

    /**
     * 当显示的MediaStream变化。
     */
    interface StreamChangeListener{
        /**
         * MediaStream变化回调
         *
         * @param preMediaStream 变化前的流
         * @param newMediaStream 变化后的流
         */
        void onStreamChanged(MediaStream2 preMediaStream, MediaStream2 newMediaStream);
    }

    /**
     * 设置渲染策略。
     *
     * @param renderPolicy 渲染策略
     */
    void setRenderPolicy(RenderPolicy renderPolicy);

    /**
     * 初始化Render相关能力
     */
    void init();

    /**
     * 停止渲染
     */
    void stop();

    /**
     * 释放销毁Render对象
     */
    void destroy();

    /**
     * 设置渲染参数
     *
     * @param params 渲染参数
     */
    void setRenderParams(RenderParams params);

    /**
     * 设置渲染监听器。
     *
     * @param renderEventListener listener
     */
    void setRenderEventListener(RenderEventListener renderEventListener);

    /**
     * 设置流变化监听
     * @param changeListener listener
     */
    void setStreamChangeListener(StreamChangeListener changeListener);
    /**
     * 设置缩放填充类型
     *
     * @param localMode 本地渲染
     * @param remoteMode 远端渲染
     */
    void setScaleTypes(ScaleType localMode, ScaleType remoteMode);

    /**
     * 配置视频缩放填充类型解析器
     *
     * @param resolver resolver
     */
    void setScaleTypeResolver(RtcRender.ScaleTypeResolver resolver);

    /**
     * 渲染流
     *
     * @param stream 渲染流
     * @param renderRegion 渲染区域
     */
    void renderStream(MediaStream2 stream, VideoQuality renderRegion);

    /**
     * 设置镜像模式。
     * @param isMirror true镜像
     */
    void setMirror(boolean isMirror);

    /**
     * 当前渲染的镜像模式。
     * @return true镜像
     */
    boolean isMirror();

    /**
     * Render是否可用
     *
     * @return 可用性判断。
     */
    boolean isReady();


    /**
     * 获取当前状态
     *
     * @return 当前渲染状态
     */
    RenderState getRenderState();


    /**
     * 设置渲染背景对象
     *
     * @param backgroundDrawable 要显示的背景
     */
    void setRenderBackground(Drawable backgroundDrawable);

    /**
     * 获取视频呈现对象。
     *
     * @return 音视频渲染器
     */
    View getView();


    /**
     * 渲染体是否共享到其他Stream
     *
     * @param enabled true共享
     */
    void setReuseEnabled(boolean enabled);


    /**
     * 获取当前渲染的流
     *
     * @return 当前渲染的流
     */
    MediaStream2 getStream();


    /**
     * 设置ZOrder
     * @param scribbleMode true为MediaOverlay
     */
    void setZOrderMediaOverlay(boolean scribbleMode);
}
