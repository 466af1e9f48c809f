package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A typed key identified by a string name.
 *
 * @param <T> the data type associated with this key.
 */
public class NamedKey<T> {
    public static final ConcurrentMap<String, Boolean> REGISTERED_NAMES
            = new ConcurrentHashMap<String, Boolean>();

    public String name;

    @Deprecated
    public NamedKey(String name) {
        // Fails for a name already in REGISTERED_NAMES. If fail returns, throw null raises a
        // NullPointerException, so construction never completes for a taken name.
        if(REGISTERED_NAMES.putIfAbsent(name, Boolean.TRUE) != null) {
            Failures.fail("'%s' is already in use", new Object[]{name});
            throw null;
        }
        this.name = name;
    }

    /**
     * Convenience constructor for creating new NamedKey instances.
     *
     * @param name the unique name for the data-type instance.
     * @param <T> the inferred data type for this key.
     * @return a new NamedKey instance.
     */
    public static <T> NamedKey<T> of(String name) {
        // Goes through the deprecated constructor, so the same name check applies.
        return new NamedKey<T>(name);
    }

    public String getName() {
        return name;
    }
}
