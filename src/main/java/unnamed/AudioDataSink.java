/*
 * Declares an audio output that pushes buffers to a listener set through setListener, and a
 * release step.
 */
package unnamed;

import android.annotation.NonNull;
import java.nio.ByteBuffer;

/**
 * 音频数据输出接口
 */
public interface AudioDataSink {

    interface AudioDataListener {
        void onAudioData(@NonNull ByteBuffer data, int length);

        public final class DefaultImpls {
            /**
             * This dispatch helper applies a default length. When bit 2 of the mask i2 is set, the
             * length becomes -1. A non-null obj marks a super call, which is reported instead of
             * dispatched.
             */
            public static void onAudioData$default(AudioDataListener audioDataListener, ByteBuffer byteBuffer, int i, int i2, Object obj) {
                if (obj == null) {
                    if ((i2 & 2) != 0) {
                        i = -1;
                    }
                    audioDataListener.onAudioData(byteBuffer, i);
                    return;
                }
                ErrorLogger.report("Super calls with default arguments not supported in this target, function: onAudioData");
            }
        }
    }

    void setListener(@NonNull AudioDataListener listener);

    void release();


}
