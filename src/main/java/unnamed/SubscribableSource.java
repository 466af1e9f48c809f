package unnamed;

/**
 * A source that delivers values to a subscriber.
 *
 * @param <T> the value type
 */
public interface SubscribableSource<T> {
    /**
     * Subscribes the given subscriber to this source.
     *
     * @param s the subscriber that will consume signals
     */
    void subscribe(Subscriber2<? super T> s);
}
