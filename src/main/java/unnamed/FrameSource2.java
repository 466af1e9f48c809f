/*
 * Describes a source that delivers Bitmap frames to a listener, configured by duration, step and
 * track index and started through a Disposable-returning call.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import android.graphics.Bitmap;

public interface FrameSource2 {
    void configure(final long duration, final long step, final int trackIndex);

    void setFrameListener(final FrameListener listener);

    void requestFrames(long [] position);

    void seekTo(final int us);

    Disposable start();

    interface FrameListener {
        void onFrame(FrameSource2 source, int position, Bitmap bitmap);
    }
}
