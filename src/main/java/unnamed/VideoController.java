package unnamed;

import android.annotation.NonNull;
import android.graphics.Bitmap;

import owt.conference.api.VideoEffect;

/**
 * The camera capturer's controls a client hands out (MoziClient2.getVideoController: the client's
 * AbstractCameraCapture component): mirroring, the capture listener, video effects on the camera
 * frames and snapshots.
 */
public interface VideoController {
    void setMirrorEnabled(boolean mirrorEnabled);

    /**
     * localOnly mirrors the local preview only, not the published frames.
     */
    void setMirrorScoped(boolean isMirror, boolean localOnly);

    void setListener(CapturerListener listener);

    void addVideoEffect(VideoEffect effect);

    void addVideoEffectAtFirst(VideoEffect effect);

    void addVideoEffectAtLast(VideoEffect effect);

    /**
     * target picks a new effect of the factory, otherwise the session's shared one.
     */
    void takeSnapshot(boolean target, @NonNull ResultCallback6<Bitmap> callback);
}
