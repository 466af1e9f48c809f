/*
 * Adapts a MediaTranscoder to the Cancellable interface; cancel forwards directly to the wrapped
 * transcoder's cancel.
 */
package unnamed;

public final class CancelableWrapper implements Cancellable {
    public final MediaTranscoder transcoder;

    public CancelableWrapper(MediaTranscoder transcoder) {
        this.transcoder = transcoder;
    }

    public static Cancellable wrap(MediaTranscoder transcoder) {
        return new CancelableWrapper(transcoder);
    }

    @Override
    public void cancel() {
        this.transcoder.cancel();
    }
}
