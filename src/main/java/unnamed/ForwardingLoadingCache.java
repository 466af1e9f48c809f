/*
 * Forwards each cache call (get, getUnchecked, getAll, apply, refresh) to the instance that
 * loadingDelegate returns, which a subclass supplies. cacheDelegate and delegate return that same
 * instance. SimpleForwardingLoadingCache fixes that instance at construction and returns it from
 * all three delegate methods.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.concurrent.ExecutionException;

@UsageMarker
@ClassMarkerC
public abstract class ForwardingLoadingCache<K, V> extends ForwardingBase<K, V> implements ValueCache<K, V> {
    public abstract static class SimpleForwardingLoadingCache<K, V> extends ForwardingLoadingCache<K, V> {
        public final ValueCache<K, V> delegate;

        /**
         * Constructs a forwarding loading cache that forwards all methods to {@code delegate}.
         */
        public SimpleForwardingLoadingCache(ValueCache<K, V> delegate) {
            // The superclass receives 0 from every constructor here.
            super(0);
            // rejects a null delegate
            delegate.getClass();
            this.delegate = delegate;
        }

        @Override
        public final ValueCache<K, V> loadingDelegate() {
            return this.delegate;
        }

        @Override
        public SwitchState cacheDelegate() {
            return this.delegate;
        }

        @Override
        public Object delegate() {
            return this.delegate;
        }
    }

    public ForwardingLoadingCache() {
        super(0);
    }

    public ForwardingLoadingCache(int i) {
        super(0);
    }

    /**
     * Called afresh on every operation, so a subclass may return a different cache over time; a
     * null result would fail on the forwarded call.
     */
    public abstract ValueCache<K, V> loadingDelegate();

    @BuilderMethod
    @Override
    public V get(K key) throws ExecutionException {
        // An ExecutionException from the delegate passes through unchanged.
        return this.loadingDelegate().get(key);
    }

    @BuilderMethod
    @Override
    public V getUnchecked(K key) {
        return this.loadingDelegate().getUnchecked(key);
    }

    @BuilderMethod
    @Override
    public ImmutableMap<K, V> getAll(Iterable<? extends K> keys) throws ExecutionException {
        return this.loadingDelegate().getAll(keys);
    }

    @Override
    public V apply(K key) {
        return this.loadingDelegate().apply(key);
    }

    @Override
    public void refresh(K key) {
        this.loadingDelegate().refresh(key);
    }

    @Override
    public SwitchState cacheDelegate() {
        return this.loadingDelegate();
    }

    @Override
    public Object delegate() {
        return this.loadingDelegate();
    }
}
