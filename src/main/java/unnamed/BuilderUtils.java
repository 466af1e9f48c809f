package unnamed;

/**
 * The string-building steps of ToStringHelper under the name some callers use; newBuilder starts a
 * builder from the given parts.
 */
public final class BuilderUtils extends ToStringHelper {

    private BuilderUtils() {
    }

    public static StringBuilder newBuilder(Object... parts) {
        return ToStringHelper.create(parts);
    }
}
