package unnamed;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.EglBase14;

import java.util.ArrayList;
import java.util.List;

/**
 * stand-in: the renderer. The EGL14 video track factory McsRenderProvider uses when EGL14 is
 * supported: each track gets its own EGL surface (as VideoTrackFactoryHolder's), and this factory
 * keeps them so that its release ends them all. The constructor's pool size and two switches are
 * kept but change nothing here.
 */
public final class VideoTrackFactoryImpl implements VideoTrackFactory {
    public final int poolSize;
    public final boolean shareContext;
    public final boolean reuseSurfaces;
    private final List<EglSurface> surfaces = new ArrayList<>();

    public VideoTrackFactoryImpl(int poolSize, boolean shareContext, boolean reuseSurfaces) {
        this.poolSize = poolSize;
        this.shareContext = shareContext;
        this.reuseSurfaces = reuseSurfaces;
    }

    @Override
    public synchronized EglSurface createVideoTrack(EglBase.Context context, int[] configAttributes, String name) {
        EglSurface surface = new VideoTrackFactoryHolder.TrackSurface(new EglBase14(context, configAttributes),
                name == null ? "track" : name);
        surfaces.add(surface);
        return surface;
    }

    @Override
    public synchronized void release() {
        for (EglSurface surface : surfaces) {
            surface.release();
        }
        surfaces.clear();
    }
}
