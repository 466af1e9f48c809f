/*
 * Defines the camera capture contract on top of MoziCapturer and adds the OptionSink and
 * VideoController interfaces. Subclasses supply the facing and capturing state, the capture mode,
 * mirroring, autofocus, beauty options, stabilization and display orientation. They also handle
 * camera switching, and both switch methods report their result through a ResultCallback6. Every
 * method is abstract, so the constructors only forward to the superclass.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import android.content.Context;

import java.util.Map;

import owt.conference.api.CameraIntent;

import unnamed.CapturerListener;
import unnamed.BeautyParamKey;
import android.annotation.NonNull;
import unnamed.VideoController;
import unnamed.ResultCallback6;
import unnamed.OptionSink;

public abstract class AbstractCameraCapture extends MoziCapturer implements OptionSink, VideoController {

    public AbstractCameraCapture() {
    }

    /**
     * Kept for callers that still pass a Context; it hands it to the MoziCapturer constructor.
     */
    @Deprecated
    public AbstractCameraCapture(@NonNull Context context) {
        super(context);
    }

    public abstract boolean isBeautyEffectActive();

    public abstract boolean isFrontFacing();

    public abstract boolean isCapturing();

    /**
     * When share is true, screen-share mode is selected; what that changes in capture is up to the
     * implementation.
     */
    public abstract void setCaptureMode(boolean share);

    public abstract void setAutoFocusEnabled(boolean isAutoFocus);

    public abstract void setBeautyEnabled(boolean enable);

    public abstract void setMirror(boolean isMirror);

    /**
     * In CameraCaptureMultiProcess, localOnly true mirrors only the local preview and clears the
     * capture-side mirror, while false mirrors the captured frames and clears the local one.
     */
    @Override
    public abstract void setMirrorScoped(boolean isMirror, boolean localOnly);

    /**
     * 设置摄像头 callback, 用于回调摄像头是否已关闭
     */
    public abstract void setCameraClosedCallback(ResultCallback6<Void> callback);

    /**
     * 将这个给业务层，允许调整所有BeautifyFilter支持的参数，这个参数使用BeautyFilterFeature.Blur作为key
     */
    @Override
    public abstract void setOptions(Map<BeautyParamKey, Object> propertyMap);

    @Override
    public abstract void setOption(BeautyParamKey option, Object value);

    @Override
    public abstract void setListener(CapturerListener listener);

    public abstract void switchCamera(ResultCallback6<Void> callback);

    public abstract void switchCameraWithIntent(CameraIntent intent, ResultCallback6<Void> callback);

    /**
     * 是否开启视频镜像
     */
    @Override
    public abstract void setMirrorEnabled(boolean mirrorEnabled);

    public abstract void setDisplayOrientation(int degrees);

    public abstract void setStabilization(boolean open, boolean af);
}
