package unnamed;

public interface Mapper {

    /**
     * May return null, so callers must handle a message with no mapping.
     */
    @Nullable2
    MappedEvent map(@NonNull3 EventListener2 message);
}
