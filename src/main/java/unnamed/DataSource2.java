package unnamed;

/**
 * A media source or destination a media node opens (DataSource4: a file path or a content uri).
 */
public interface DataSource2 {
}
