/*
 * Contract for a closable video sink. It receives input format changes, output surface info and
 * flushes, and it offers experimental hooks for format support and for a codec operation mode set
 * with an executor and a callback.
 */
package unnamed;

import androidx.media3.common.Format;

import java.util.concurrent.Executor;
import org.jetbrains.annotations.Nullable;

@SinkApiMarker
public interface VideoSink3 extends AutoCloseable {
    interface FormatSupport {
        boolean supportsFormat(Format format, long timeUs);
    }

    void onInputFormatChanged(Format format, long timeUs);

    /**
     * Overriding without AutoCloseable's throws clause means callers of close need not handle
     * checked exceptions.
     */
    @Override
    void close();

    @Nullable
    ServiceInfo2 experimentalSetMediaCodecOperationMode(Executor executor, Runnable callback);

    FormatSupport getExperimentalFormatSupport();

    void setOutputSurfaceInfo(FrameInfo frameInfo, @Nullable FrameMetadata metadata);

    void flush();
}
