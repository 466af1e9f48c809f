package unnamed;

/**
 * Declares open, close and an isOpen query for a resource's state.
 */
public interface ResourceHandle {
    void close();

    boolean isOpen();

    void open();
}
