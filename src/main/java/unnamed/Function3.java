package unnamed;

/**
 * A one-argument function, {@code R apply(T)}: the platform's {@link java.util.function.Function}
 * under the name the conference code uses.
 */
public interface Function3<T, R> extends java.util.function.Function<T, R> {
}
