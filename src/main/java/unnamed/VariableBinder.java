package unnamed;

/**
 * Keeps a variable only when a template parameter has to supply its value (it has a name); a
 * literal needs no binding and gives null.
 */
public final class VariableBinder {

    private VariableBinder() {
    }

    @Nullable3
    public static ColorVariable bind(@Nullable3 ColorVariable variable) {
        return null != variable && null != variable.name ? variable : null;
    }

    @Nullable3
    public static <T> StringVariable<T> bind(@Nullable3 StringVariable<T> variable) {
        return null != variable && null != variable.name ? variable : null;
    }
}
