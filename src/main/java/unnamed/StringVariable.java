package unnamed;

/**
 * A document value: either a literal or the name of a template parameter that supplies it.
 */
public final class StringVariable<T> {

    @Nullable3
    public final String name;

    @Nullable3
    private final T value;

    public StringVariable(@Nullable3 String name, @Nullable3 T value) {
        this.name = name;
        this.value = value;
    }

    @Nullable3
    public T getValue() {
        return value;
    }
}
