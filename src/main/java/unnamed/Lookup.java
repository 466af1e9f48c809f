package unnamed;

import java.util.Map;

/**
 * Generic interface for looking up data by key.
 * @param <V> Type of the key.
 * @param <D> Type of the data that is looked up.
 */
public interface Lookup<V, D> {

    /**
     * Look up some data.
     * @param v Key of which to retrieve info.
     * @return Retrieved info.
     */
    D lookup(V v);

    /**
     * Get all entries of this lookup interface.
     * @return A {@link java.util.Map} of all entries known to this lookup interface.
     */
    Map<V, D> getEntries();

}
