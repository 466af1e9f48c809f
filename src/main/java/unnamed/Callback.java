package unnamed;

/** A callback without arguments that yields a value (Unit for a plain notification). */
@FunctionalInterface
public interface Callback<R> {

    R invoke();
}
