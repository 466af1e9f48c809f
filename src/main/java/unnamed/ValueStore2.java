package unnamed;

/**
 * Stores one value. load() may return null, and save() accepts null.
 */
public interface ValueStore2 {

    @LoadOperation
    @Nullable3
    StoredValue load();

    @SaveOperation
    void save(@Nullable3 StoredValue value);
}
