/*
 * Wraps a native compositor video source created from a StreamCompositorHelper's native handle. It
 * forwards compositor layout and input-stream updates to that source through the handle held by
 * MediaSource.
 */
package org.webrtc.mozi;

import unnamed.ExceptionHelper3;

public class CompositorVideoSource extends MediaSource {

    private CompositorVideoSource(long nativeSource) {
        super(nativeSource);
    }

    public static CompositorVideoSource create(StreamCompositorHelper compositorHelper) {
        long nativeSource = nativeCreate(compositorHelper.mNativeStreamCompositorHelper);
        // A zero handle signals that native creation failed. After ExceptionHelper3.fail, the
        // method returns null, so callers must handle null.
        if (nativeSource != 0) {
            return new CompositorVideoSource(nativeSource);
        } else {
            ExceptionHelper3.fail("failed to create native CompositorSource");
            return null;
        }
    }

    public void updateCompositorStream(String param, String state) {
        nativeUpdateCompositorStream(this.nativeSource, param, state);
    }

    private static native void nativeUpdateCompositorStream(
            long nativeCompositorSource, String layoutDesc, String inputStreamsDesc);

    private static native long nativeCreate(long compositorHelper);
}
