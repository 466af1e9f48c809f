package unnamed;

/** Takes one value and acts on it. */
@FunctionalInterface
public interface Consumer2<T> {

    void accept(T value);
}
