/*
 * Defines the contract for renderers that draw ref-counted video frames through EGL: they receive
 * frames as a FrameListener and are configured with a frame key, an optional ordering comparator,
 * rotation, mirroring and render options. Two nested variants tie the contract to Android
 * surfaces, one as a TextureView surface-texture listener and one as a SurfaceHolder callback;
 * TextureViewRenderer and SurfaceHolderRenderer implement them.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.view.SurfaceHolder;
import android.view.TextureView;

import java.util.Comparator;

import org.webrtc.mozi.EglBase;

import owt.conference.egl.render.VideoEglRenderOptions;

import unnamed.FrameListener;
import android.annotation.Nullable;
import unnamed.RefCountedVideoFrame;
import unnamed.RenderListener;
import unnamed.VideoTrackFactory;

public interface FrameRenderer extends FrameListener {

    void init(EglBase.Context sharedContext, RenderListener rendererEvents,
              int[] configAttributes);

    void setFrameKey(@Nullable String frameKey);

    void setFrameComparator(@Nullable Comparator<RefCountedVideoFrame> comparator);

    void setFrameListener(VideoTrackFactory videoTrackFactory);

    void setRotation(int rotation);

    void setFrameMirror(boolean mirror);

    void reset();

    void clearImage();

    void setRenderOptions(VideoEglRenderOptions options);

    void release();

    void setBackgroundEnabled(boolean enabled);

    interface TextureRenderListener extends FrameRenderer, TextureView.SurfaceTextureListener {

    }

    interface SurfaceRenderListener extends FrameRenderer, SurfaceHolder.Callback {

    }
}
