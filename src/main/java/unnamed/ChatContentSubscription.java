package unnamed;

/**
 * An open subscription to the content changes of a chat; closing it stops the change signals and
 * releases the native subscription.
 */
public interface ChatContentSubscription extends AutoCloseable {

    @Override
    void close();
}
