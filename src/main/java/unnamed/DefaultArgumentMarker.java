package unnamed;

/**
 * Marks the constructor that fills in default arguments (the form Kotlin gives a constructor with
 * defaults); callers pass null for it.
 */
public final class DefaultArgumentMarker {

    private DefaultArgumentMarker() {
    }
}
