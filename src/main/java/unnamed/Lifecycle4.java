package unnamed;

/**
 * The type of a media node's input port (MediaNode.getInputPort / setOutputPort); a port kind
 * such as PlaybackControl adds its own methods.
 */
public interface Lifecycle4 {
}
