package unnamed;

import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.tixel.api.function.Supplier;

/**
 * What a media pipeline (DefaultMediaPipeline) tells its listener: its state changed (started,
 * stopped, dead), a node reported an event (its end of stream, with the result code), a node's
 * progress, and an error.
 */
public interface MediaPipelineListener {
    void onStateChanged(Pipeline pipeline);

    void onNodeEvent(Pipeline pipeline, Supplier<?> node, int result);

    void onProgress(Pipeline pipeline, Supplier<?> node, float progress);

    void onError(Pipeline pipeline, MediaPipelineException error);
}
