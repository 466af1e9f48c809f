package unnamed;

/** Takes two values (a result and an error, a listener and a format...) and acts on them. */
@FunctionalInterface
public interface BiConsumer2<T, U> {

    void accept(T first, U second);
}
