/*
 * List-valued multimap wrapper. get, removeAll and replaceValues are redirected to whatever
 * delegate() returns, and the delegate's List results come back unchanged, so a subclass only has
 * to supply delegate().
 */
package unnamed;

import java.util.List;

import javax.annotation.CheckForNull;
import org.jetbrains.annotations.Nullable;

@GwtCompatible
@NonNullDefault
public abstract class ForwardingListMultimap<K, V>
    extends ForwardingMultimap<K, V> implements ListValuedMultimap<K, V> {

  /** Constructor for use by subclasses. */
  public ForwardingListMultimap() {
    super(0);
  }

  @Override
  public abstract ListValuedMultimap<K, V> delegate();

  @Override
  public List<V> get(@Nullable K key) {
    return delegate().get(key);
  }

  @Override
  @BuilderMethod
  public List<V> removeAll(@CheckForNull Object key) {
    return delegate().removeAll(key);
  }

  @Override
  @BuilderMethod
  public List<V> replaceValues(@Nullable K key, Iterable<? extends V> values) {
    return delegate().replaceValues(key, values);
  }
}
