/*
 * Contract for a frame processor that a ProcessorFactory builds from a sink, a callback executor
 * and a listener. Callers queue input frames, signal end of input and then close it. The listener
 * receives output frames, the end and errors.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.media3.common.VideoFrameProcessingException;

import java.util.List;
import java.util.concurrent.Executor;

@ExperimentalMarker
public interface VideoFrameProcessor extends AutoCloseable {
    interface ProcessorListener {
        void onOutputFrame(FrameInfo outputFrameInfo, @Nullable FrameMetadata metadata);

        void onEnded();

        void onError(VideoFrameProcessingException exception);
    }

    interface ProcessorFactory {
        VideoFrameProcessor create(VideoSink3 videoSink,
                                   Executor listenerExecutor,
                   ProcessorListener listener);
    }

    boolean queueInputFrames(List<ServiceInfo2> frames);

    void signalEndOfInput();

    /**
     * Overriding close here removes AutoCloseable's checked Exception from the signature.
     */
    @Override
    void close();
}
