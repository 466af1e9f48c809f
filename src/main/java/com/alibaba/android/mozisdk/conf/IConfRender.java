/*
 * The contract of a video render: it exposes a View, binds to a stream, controls mirroring, scale
 * types, render policy and background, and reports through listeners; release frees its resources.
 */
package com.alibaba.android.mozisdk.conf;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;

import unnamed.FrameListener;

public interface IConfRender {
    /**
     * Display scale type.
     */
    enum ScaleType {
        SCALE_ASPECT_FIT,

        SCALE_ASPECT_FILL,

        SCALE_ASPECT_BALANCED
    }

    /**
     * Asked per stream by id (null when no stream is known); ScaleProviderAdapter bridges it to
     * the renderer's resolver.
     */
    interface ScaleTypeProvider {

        ScaleType getRemoteScaleType(String stream, boolean isLocalVideoActive);

        ScaleType getLocalScaleType(String stream, boolean isLocalVideoActive);
    }

    /**
     * get render view, which can be placed in your layout.
     */
    View getView();

    void startRender();

    @Deprecated
    void bindStream(ConfStream streamId);


    String getStreamId();

    String getPublisherId();

    void setRenderListener(RenderListener listener);

    /**
     * release render resource.
     */
    void release();

    boolean isRendering();

    /**
     * mirror renderer content.
     */
    void setMirror(boolean mirror);

    boolean isMirror();

    void setRenderPolicy(RtcRender.RenderPolicy policy);

    void setScaleTypes(ScaleType localScaleType, ScaleType remoteScaleType);

    /**
     * Takes four types: main local and remote with a stream, and local and remote otherwise, as
     * ConfRenderHelper.createScalePolicy pairs them.
     */
    void setScaleTypesPerRole(ScaleType mainLocalWithStreamScaleType,
                              ScaleType mainRemoteWithStreamScaleType,
                              ScaleType localScaleType, ScaleType remoteScaleType);

    void setScaleTypeProvider(ScaleTypeProvider provider);

    void setRenderBackground(Drawable drawable);

    void setReuseEnabled(boolean enable);

    void setZOrderMediaOverlay(boolean isOverlay);

    void setFrameListener(FrameListener listener);

    RenderState getRenderState();

    interface RenderListener extends RtcRender.RenderEventListener {
    }
}
