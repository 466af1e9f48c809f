/*
 * An abstract ConcurrentMap whose four atomic operations (putIfAbsent, two-argument remove and
 * both forms of replace) are passed straight to the map that delegate() returns, which subclasses
 * supply. Return values, null handling and atomicity all come unchanged from that delegate.
 */
package unnamed;

import com.google.common.collect.o;

import java.util.concurrent.ConcurrentMap;

import javax.annotation.CheckForNull;

@PortableType
@NonNullDefault
public abstract class ForwardingConcurrentMapBase<K, V> extends o<K, V> implements ConcurrentMap<K, V> {
    public ForwardingConcurrentMapBase() {
        super(0);
    }

    public ForwardingConcurrentMapBase(int i) {
        super(0);
    }

    @Override
    public abstract ConcurrentMap<K, V> delegate();

    @Override
    @CheckForNull
    @BuilderMethod
    public V putIfAbsent(K key, V value) {
        return delegate().putIfAbsent(key, value);
    }

    @Override
    @BuilderMethod
    public boolean remove(@CheckForNull Object key, @CheckForNull Object value) {
        return delegate().remove(key, value);
    }

    @Override
    @CheckForNull
    @BuilderMethod
    public V replace(K key, V value) {
        return delegate().replace(key, value);
    }

    @Override
    @BuilderMethod
    public boolean replace(K key, V oldValue, V newValue) {
        return delegate().replace(key, oldValue, newValue);
    }
}
