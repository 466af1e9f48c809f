package unnamed;

/**
 * The conference's active speaker detection, bound like a render target to the stream it watches.
 * Its listeners and switches are the track manager's (StatusCallbacks).
 */
public interface ActiveSpeakerDetector extends RenderTarget {
}
