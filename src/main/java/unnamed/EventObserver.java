package unnamed;

public interface EventObserver {
    /**
     * The default does nothing, so implementers need not override onEvent.
     */
    default void onEvent(@NonNull4 String eventId,
            @NonNull4 String cpid,
            boolean hasKey) {
    }
}
