package unnamed;

/**
 * The receiving end of a media pipe that pulls: the sink hands its buffer to the source, which
 * fills it, and the source's count comes back.
 */
public interface SampleSink<T> {
    int readInto(IntMapper<T> source);
}
