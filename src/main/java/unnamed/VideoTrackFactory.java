/*
 * Creates an EglSurface from an optional EGL context, an int array and an optional string, and has
 * a release method.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import org.webrtc.mozi.EglBase;

public interface VideoTrackFactory {
    EglSurface createVideoTrack(@Nullable EglBase.Context context, @NonNull int[] iArr, @Nullable String str);

    void release();
}
