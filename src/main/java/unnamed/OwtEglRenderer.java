package unnamed;

import android.view.Surface;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.api.IStream;
import owt.conference.egl.render.VideoEglRenderOptions;

/**
 * Stand-in for the media engine's EGL video renderer (the engine is not rebuilt): it is the render
 * target of a render view. It takes the frames of the streams attached to it and tells the render
 * events of the first frame and of each change of the frame size; it draws nothing on its surface.
 */
public class OwtEglRenderer implements RenderTarget, VideoSink {
    public final String name;
    public VideoTrackFactory trackFactory;
    public VideoEglRenderOptions renderOptions = VideoEglRenderOptions.DEFAULT;
    public final List<IStream> streams = new CopyOnWriteArrayList<>();
    public volatile RendererCommon.RendererEvents events;
    public volatile Surface surface;
    public boolean mirrored;
    public final RendererCommon.ScalingType[] scalingTypes = new RendererCommon.ScalingType[4];
    public volatile long framesSinceSurface;
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;

    public OwtEglRenderer(String name) {
        this.name = name;
    }

    /** Takes the shared EGL context, the config and the events of the view. */
    public void init(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.RendererEvents events) {
        this.events = events;
    }

    public void createEglSurface(Surface surface) {
        this.surface = surface;
        framesSinceSurface = 0;
    }

    public void releaseEglSurface() {
        surface = null;
        framesSinceSurface = 0;
    }

    @Override
    public void attachStream(IStream stream, boolean mirrored) {
        if (stream == null || streams.contains(stream)) {
            return;
        }
        this.mirrored = mirrored;
        streams.add(stream);
        stream.attach(this);
    }

    @Override
    public void detachStream(IStream stream) {
        if (stream != null && streams.remove(stream)) {
            stream.detach(this);
        }
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType localScalingType, RendererCommon.ScalingType localMirrorScalingType,
                               RendererCommon.ScalingType remoteScalingType, RendererCommon.ScalingType remoteMirrorScalingType) {
        scalingTypes[0] = localScalingType;
        scalingTypes[1] = localMirrorScalingType;
        scalingTypes[2] = remoteScalingType;
        scalingTypes[3] = remoteMirrorScalingType;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents current = events;
        boolean first;
        boolean resized;
        synchronized (this) {
            first = framesSinceSurface == 0;
            framesSinceSurface++;
            resized = frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight
                    || frame.getRotation() != frameRotation;
            frameWidth = frame.getRotatedWidth();
            frameHeight = frame.getRotatedHeight();
            frameRotation = frame.getRotation();
        }
        if (current == null) {
            return;
        }
        if (first) {
            current.onFirstFrameRendered();
        }
        if (resized) {
            current.onFrameResolutionChanged(frameWidth, frameHeight, frameRotation);
        }
    }

    /** Detaches every stream and lets the events go. */
    public void release() {
        for (IStream stream : streams) {
            detachStream(stream);
        }
        events = null;
        releaseEglSurface();
    }
}
