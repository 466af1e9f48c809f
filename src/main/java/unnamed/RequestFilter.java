package unnamed;

/**
 * One step of a remote call's filter chain: reads or changes the request store before the call
 * goes out or after its reply comes back.
 */
public interface RequestFilter {
    void filter(RequestStore store);

    /** The chain's name for running this filter. */
    default void apply(RequestStore store) {
        filter(store);
    }
}
