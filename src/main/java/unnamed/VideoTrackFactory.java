package unnamed;

import android.annotation.NonNull;
import org.webrtc.mozi.EglBase;

public interface VideoTrackFactory {
    /**
     * The EGL context and the string may be null; the int array may not.
     */
    EglSurface createVideoTrack(@Nullable3 EglBase.Context context, @NonNull int[] iArr, @Nullable3 String str);

    void release();
}
