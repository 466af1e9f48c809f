package owt.base.api;

/**
 * A stream this client publishes (a camera/microphone stream, a screen share, or the composite of
 * several sources).
 */
public interface ILocalStream extends IStream {
}
