package unnamed;

/** An action without arguments that yields a value (Unit for a plain callback). */
@FunctionalInterface
public interface Action0<R> {

    R invoke();
}
