package unnamed;

import android.annotation.Nullable;

/**
 * A document value: either a literal or the name of a template parameter that supplies it.
 */
public final class StringVariable<T> {

    @Nullable
    public final String name;

    @Nullable
    private final T value;

    public StringVariable(@Nullable String name, @Nullable T value) {
        this.name = name;
        this.value = value;
    }

    @Nullable
    public T getValue() {
        return value;
    }
}
