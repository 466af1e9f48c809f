package org.webrtc.mozi;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the native WebRTC (mozi) engine's SurfaceView renderer, which no registry serves:
 * between init and release it takes the attached stream's frames and tells its RendererEvents of
 * the first frame and of each size change, but draws nothing (the engine's GL renderer is not
 * rebuilt).
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents rendererEvents;
    private boolean initialized;
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public synchronized void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        this.initialized = true;
        this.firstFrameRendered = false;
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.frameRotation = 0;
    }

    public synchronized void release() {
        initialized = false;
        rendererEvents = null;
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (!initialized || frame == null) {
            return;
        }
        RendererCommon.RendererEvents events = rendererEvents;
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            if (events != null) {
                events.onFirstFrameRendered();
            }
        }
        int width = frame.getBuffer().getWidth();
        int height = frame.getBuffer().getHeight();
        int rotation = frame.getRotation();
        if (width != frameWidth || height != frameHeight || rotation != frameRotation) {
            frameWidth = width;
            frameHeight = height;
            frameRotation = rotation;
            if (events != null) {
                events.onFrameResolutionChanged(width, height, rotation);
            }
        }
    }
}
