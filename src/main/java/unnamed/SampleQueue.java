package unnamed;

/**
 * A node's sample output buffer (what the extractor's getOutputBuffer and the filter runner's
 * getInputPort hand out): its consumer asks it for the next sample when it has room, and tells it
 * when the stream has ended. Each queue reacts to the calls it needs.
 */
public interface SampleQueue extends BaseListener {
    default void requestSample() {
    }

    default void onEndOfStream() {
    }
}
