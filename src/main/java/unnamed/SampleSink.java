package unnamed;

/**
 * The receiving end of a media pipe that pulls: the sink hands its buffer to the source, which
 * fills it, and the source's count comes back. It is a node's input port (MediaNode.getInputPort).
 */
public interface SampleSink<T> extends Lifecycle4 {
    int readInto(IntMapper<T> source);
}
