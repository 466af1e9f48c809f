package unnamed;

/**
 * Something that holds typed attributes, one slot per key.
 */
public interface AttributeMap {

    boolean hasAttribute(NamedKey key);

    <T> T removeAttribute(NamedKey<T> key);

    /** The key's slot, created empty on first use. */
    <T> Slot<T> attribute(NamedKey<T> key);
}
