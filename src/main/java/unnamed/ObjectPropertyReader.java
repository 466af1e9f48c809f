package unnamed;

public interface ObjectPropertyReader {
    /**
     * T is chosen by the caller with no runtime check. A type mismatch throws ClassCastException
     * where the result is used.
     */
    @Nullable3
    <T> T getObjectProperty(@ConfigValues int propertyId);
}
