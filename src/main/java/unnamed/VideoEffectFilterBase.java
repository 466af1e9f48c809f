package unnamed;

import android.graphics.Bitmap;

import owt.base.ActionCallback;
import owt.conference.api.VideoEffect;

/**
 * A snapshot effect: a video effect in the camera pipeline that, while enabled, takes the next
 * frame as a bitmap and hands it to its callback (LocalSnapshotFilter, RawSnapshotLocalVideoFrameEffect).
 */
public interface VideoEffectFilterBase extends VideoEffect {

    /**
     * Sets where the captured bitmap goes; the effect answers once per enable.
     */
    void setCallback(ActionCallback<Bitmap> callback);
}
