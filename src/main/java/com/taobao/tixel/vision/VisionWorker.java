package com.taobao.tixel.vision;

import com.taobao.taopai.stage.content.LayoutBuffer;

import unnamed.CameraFrame;
import unnamed.ResultCallback18;

/**
 * A worker that runs a vision model over camera frames off the render thread and hands back the
 * detected layout with each frame's timestamp (SessionFactory creates one per effect through
 * TixelSessionClient.createVisionWorker; VisionExtension feeds it frames).
 */
public abstract class VisionWorker {

    /** What SessionFactory.createVisionWorker asks for: the effect (model) and the worker type. */
    public static class CreateInfo {
        /** The effect's model id or URL. */
        public String effect;
        /** The worker type: 2 detects on video, any other value on still images. */
        public int options;
    }

    /**
     * Queues the frame; with a null callback the result goes to the one set by setResultCallback.
     * Returns the frame's timestamp.
     */
    public abstract long submitFrame(CameraFrame<?> frame, ResultCallback18<LayoutBuffer> cb);

    public abstract void setResultCallback(ResultCallback18<LayoutBuffer> cb);

    public abstract void setRotation(int rotationDegrees);

    /** Releases the model once the frames queued before this call are handled. */
    public abstract void requestRelease();
}
