package unnamed;

/**
 * Receives a vision worker's result for one frame with that frame's timestamp
 * (FaceDetectionWorker's submitFrame / setResultCallback).
 */
public interface ResultCallback18<T> {
    void accept(T result, long timestamp);
}
