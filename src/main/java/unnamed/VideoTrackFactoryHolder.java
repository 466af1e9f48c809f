package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.EglBase14;

import java.util.HashMap;
import java.util.Map;

import owt.conference.egl.EglControlAdapter;

/**
 * The shared VideoTrackFactory: each video track gets an EGL surface of its own, on an EglBase14
 * that shares the given context; the track's render handlers run on a thread per identity, which
 * the track's release ends. The factory itself holds nothing.
 */
public enum VideoTrackFactoryHolder implements VideoTrackFactory {
    INSTANCE;

    @Override
    public EglSurface createVideoTrack(EglBase.Context context, int[] configAttributes, String name) {
        return new TrackSurface(new EglBase14(context, configAttributes), name == null ? "track" : name);
    }

    @Override
    public void release() {
    }

    /** One track's EGL surface and its render threads. */
    public static class TrackSurface extends EglControlAdapter {
        public final String name;
        private final Map<String, HandlerThread> threads = new HashMap<>();

        public TrackSurface(EglBase eglBase, String name) {
            this.eglBase = eglBase;
            this.name = name;
        }

        @Override
        public synchronized Handler getRenderHandler(String identity) {
            HandlerThread thread = threads.get(identity);
            if (thread == null) {
                thread = new HandlerThread(name + "-" + identity);
                thread.start();
                threads.put(identity, thread);
            }
            return new Handler(thread.getLooper());
        }

        @Override
        public synchronized void release() {
            EglBase base = eglBase;
            eglBase = null;
            if (base != null) {
                base.release();
            }
            for (HandlerThread thread : threads.values()) {
                thread.quitSafely();
            }
            threads.clear();
        }
    }
}
