package unnamed;

/**
 * What a route interceptor did: whether it intercepted the step, and whether it consumed it so
 * that the remaining interceptors are not asked.
 */
public final class InterceptResult {

    public final boolean intercepted;
    public final boolean consumed;

    public InterceptResult(boolean intercepted, boolean consumed) {
        this.intercepted = intercepted;
        this.consumed = consumed;
    }
}
