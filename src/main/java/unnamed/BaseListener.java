package unnamed;

/**
 * The common type of a media node's ports and buffers (MediaNode's getOutputBuffer and
 * setInputBuffer); each kind adds its own methods.
 */
public interface BaseListener {
}
