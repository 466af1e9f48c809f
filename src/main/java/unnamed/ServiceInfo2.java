/*
 * Pairs a FrameInfo with an optional FrameMetadata; both are fixed at construction, and extras may
 * be null.
 */
package unnamed;

import android.annotation.Nullable;

@ExperimentalMarker
public final class ServiceInfo2 {
    public final FrameInfo service;
    @Nullable
    public final FrameMetadata extras;

    public ServiceInfo2(FrameInfo service2, @Nullable FrameMetadata frameMetadata) {
        this.service = service2;
        this.extras = frameMetadata;
    }
}
